/*
 * Runs after class_638.method_41928 finishes. It passes the block position to
 * ChunkMonitorHandler.onBlockUpdate, together with the client level read from
 * class_310.method_1551().field_1687 rather than from the mixed-in object. The state and int
 * arguments are not forwarded.
 */
package journeymap.common.mixin.client;

import journeymap.client.event.handlers.ChunkMonitorHandler;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_638.class)
public class ClientLevelMixin {

    @Inject(
            method = "method_41928",
            at = @At("TAIL")
    )
    public void setKnownState(
            class_2338 blockPos,
            class_2680 blockState,
            int i,
            CallbackInfo ci
    ) {
        ChunkMonitorHandler.getInstance().onBlockUpdate(class_310
                .method_1551().field_1687, blockPos);
    }
}
