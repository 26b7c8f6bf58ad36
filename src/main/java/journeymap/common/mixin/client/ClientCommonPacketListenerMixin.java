/*
 * Stops JourneyMap mapping at the start of class_8673.method_56150, the handler that takes a
 * class_9151 packet, before the listener's own handling runs.
 */
package journeymap.common.mixin.client;

import journeymap.client.JourneymapClient;

import net.minecraft.class_8673;
import net.minecraft.class_9151;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8673.class)
public class ClientCommonPacketListenerMixin {

    @Inject(method = "method_56150(Lnet/minecraft/class_9151;)V", at = @At("HEAD"))
    public void journeymap_handleTransfer(class_9151 clientboundTransferPacket, CallbackInfo ci) {
        JourneymapClient.getInstance().stopMapping();
    }
}
