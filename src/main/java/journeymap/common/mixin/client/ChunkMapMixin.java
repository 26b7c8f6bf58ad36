/*
 * Injects at the start of class_3898.method_17241 and passes serverPlayer.method_31476() to
 * FabricEventHandlerManager.onChunkUpdate. It does so only when the player's method_51469 result
 * is the same level instance this map holds.
 */
package journeymap.common.mixin.client;

import journeymap.client.event.FabricEventHandlerManager;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3898.class)
public class ChunkMapMixin {
    @Final
    @Shadow
    class_3218 field_17214;

    @Inject(method = "method_17241", at = @At("HEAD"))
    public void updateChunkTracking(class_3222 serverPlayer, CallbackInfo ci) {
        // This is a reference comparison, so a player in any other level is ignored.
        if (serverPlayer.method_51469() == field_17214) {
            FabricEventHandlerManager.getInstance().onChunkUpdate(field_17214, serverPlayer.method_31476());
        }
    }
}
