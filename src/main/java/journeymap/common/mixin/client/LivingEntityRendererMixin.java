package journeymap.common.mixin.client;

import journeymap.client.render.draw.LivingEntityRendererETFTextureGetter;

import net.minecraft.class_10042;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_897;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

/**
 * Mixin into the living entity renderer so map icons can reuse the texture that the render type
 * lookup resolves for an entity state.
 */
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin<T extends class_1309, S extends class_10042, M extends class_583<? super S>> extends class_897<T, S> implements class_3883<S, M>, LivingEntityRendererETFTextureGetter<S> {
    /**
     * The texture captured by the last lookup.
     */
    private class_2960 ETFTextureLocation;

    protected LivingEntityRendererMixin(class_5617.class_5618 context) {
        super(context);
    }

    @Shadow
    protected class_1921 method_24302(S state, boolean bodyVisible, boolean translucent, boolean glowing) {
        return null;
    }

    @Override
    public class_2960 getETFTextureLocation(S state) {
        // Each state may resolve another texture, so the lookup runs on every call; cleared first
        // so a lookup that captures nothing answers null.
        ETFTextureLocation = null;
        // Running the render type lookup captures the texture location via the injector below
        method_24302(state, true, false, false);
        return ETFTextureLocation;
    }

    /**
     * Fires at the first IFEQ jump in the render type method, where the texture identifier is
     * already a local. CAPTURE_FAILSOFT skips the callback instead of crashing if the locals don't
     * match, leaving the texture null.
     */
    @Inject(
            method = "method_24302",
            at = @At(
                    value = "JUMP",
                    opcode = 0x99,
                    ordinal = 0
            ),
            locals = LocalCapture.CAPTURE_FAILSOFT
    )
    private void journeymap_getRenderType(S state, boolean bodyVisible, boolean translucent, boolean glowing, CallbackInfoReturnable<class_1921> cir, class_2960 identifier) {
        ETFTextureLocation = identifier;
    }

}
