/*
 * Reports client chunk cache changes to FabricEventHandlerManager. After method_16020 finishes
 * filling a chunk from packet data, the chunk is fetched back and passed to onChunkLoad. Before
 * method_2859 runs for a position, onChunkDrop is called with that position. Both calls use the
 * shadowed level field_16525.
 */
package journeymap.common.mixin.client;

import java.util.Map;
import java.util.function.Consumer;

import journeymap.client.event.FabricEventHandlerManager;

import net.minecraft.class_1923;
import net.minecraft.class_2540;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_631;
import net.minecraft.class_638;
import net.minecraft.class_6603;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_631.class)
public abstract class ClientChunkCacheMixin {
    @Final
    @Shadow
    class_638 field_16525;

    @Shadow @Nullable
    public abstract class_2818 method_2857(int x, int z, class_2806 chunkStatus, boolean create);

    @Shadow
    volatile class_631.class_3681 field_16246;

    @Inject(method = "method_16020", at = @At("TAIL"))
    public void replaceWithPacketData(int x, int z, class_2540 friendlyByteBuf, Map<class_2902.class_2903, long[]> map, Consumer<class_6603.class_6605> consumer, CallbackInfoReturnable<class_2818> cir) {
        // Reads the chunk back through the shadowed method_2857 with class_2806.field_12803 and
        // create set to false, so no chunk is made here. The annotation allows a null result, and
        // the value is passed to onChunkLoad as returned.
        class_2818 chunk = method_2857(x, z, class_2806.field_12803, false);
        FabricEventHandlerManager.getInstance().onChunkLoad(field_16525, chunk);
    }

    @Inject(method = "method_2859", at = @At("HEAD"))
    public void jm$onChunkDrop(class_1923 chunkPos, CallbackInfo ci) {
        // Runs before method_2859's own body, so listeners act before the cache changes.
        FabricEventHandlerManager.getInstance().onChunkDrop(field_16525, chunkPos);
    }
}
