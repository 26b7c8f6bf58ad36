/*
 * Calls FabricEventHandlerManager.onWorldUnload with the outgoing client level at two points in
 * class_310. The first is right after method_29970 is called inside method_18096, and the second
 * is at the start of method_1481, before a new level is set. Both skip the call when field_1687 is
 * null.
 */
package journeymap.common.mixin.client;

import journeymap.client.event.FabricEventHandlerManager;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class FabricMinecraftMixin {
    @Shadow
    public class_638 field_1687;


    @Inject(method = "Lnet/minecraft/class_310;method_18096(Lnet/minecraft/class_437;ZZ)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_310;method_29970(Lnet/minecraft/class_437;)V", shift = At.Shift.AFTER))
    public void clearLevel(class_437 screen, boolean bl, boolean bl2, CallbackInfo ci) {
        if (field_1687 != null) {
            FabricEventHandlerManager.getInstance().onWorldUnload(field_1687);
        }
    }

    @Inject(method = "method_1481", at = @At("HEAD"))
    public void setLevel(class_638 clientLevel, CallbackInfo ci) {
        // At HEAD, field_1687 still holds the previous level; a null field means there is nothing
        // to unload.
        if (field_1687 != null) {
            FabricEventHandlerManager.getInstance().onWorldUnload(field_1687);
        }
    }
}
