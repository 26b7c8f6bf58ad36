/*
 * Adds JourneyMap's world drawing to class_761 in two places, both calling
 * FabricEventHandlerManager.onRenderWorldLastEvent with a fresh class_332 and class_4587. The
 * first is a frame-graph pass named "afterTranslucent" that passes true as the last argument. The
 * second is a call made when method_62214 returns, passing false. The pass is added while
 * method_22710 builds its frame graph, at its call to class_315.method_1632.
 */
package journeymap.common.mixin.client;

import com.llamalad7.mixinextras.sugar.Local;

import journeymap.client.JourneymapClient;
import journeymap.client.event.FabricEventHandlerManager;

import net.minecraft.class_11246;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_761;
import net.minecraft.class_9909;
import net.minecraft.class_9916;
import net.minecraft.class_9960;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks JourneyMap's world rendering into the level renderer's frame graph.
 */
@Mixin(class_761.class)
public class LevelRendererFabricMixin {
    @Shadow
    @Final
    private class_9960 field_53081;

    /**
     * Adds a pass after translucent geometry that renders the 3D beacons.
     */
    @Inject(
            method = "method_22710",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_315;method_1632()Lnet/minecraft/class_4063;"
            )
    )
    private void beforeClouds(CallbackInfo ci, @Local class_9909 frameGraphBuilder) {
        // Fix beacon rendering
        class_9916 afterTranslucentPass = frameGraphBuilder.method_61911("afterTranslucent");
        // field_53091 is passed through method_61933 and replaced by its result, so anything added
        // after this point reads the returned value rather than the earlier one.
        field_53081.field_53091 = afterTranslucentPass.method_61933(field_53081.field_53091);
        afterTranslucentPass.method_61929(() -> {
            // The check runs each time the pass executes rather than when it is added, so toggling
            // shaderBeacon takes effect on the next frame.
            if (JourneymapClient.getInstance().getWaypointProperties().shaderBeacon.get() || class_310.method_29611()) {
                FabricEventHandlerManager.getInstance().onRenderWorldLastEvent(new class_332(class_310.method_1551(), new class_11246(), 0, 0), new class_4587(), true);
            }
        });
    }

    /**
     * Renders the 3D waypoints once the level framebuffer has been written.
     */
    @Inject(
            method = "method_62214",
            at = @At("RETURN")
    )
    private void onFinishWritingFramebuffer(CallbackInfo ci) {
        FabricEventHandlerManager.getInstance().onRenderWorldLastEvent(
                new class_332(class_310.method_1551(), new class_11246(), 0, 0),
                new class_4587(),
                false
        );
    }
}
