/*
 * Draws the minimap HUD overlay inside class_329's rendering, at the point chosen by the active
 * minimap's hudRenderLayer. First draws at the start of method_1753, BeforeEffects and
 * AfterEffects draw around method_1765, and BeforeScoreboard and AfterScoreboard draw around
 * method_55803. The effect hooks also honour hideEffectIcons: when it is set they cancel
 * method_1765, and otherwise they bracket it with preOverlay and postOverlay. The shouldPop field
 * carries whether postOverlay is still owed from the HEAD hook to the RETURN hook. The layer
 * setting is read in each hook, so a change applies from the next hook on.
 */
package journeymap.common.mixin.client;

import journeymap.client.JourneymapClient;
import journeymap.client.event.handlers.HudOverlayHandler;
import journeymap.client.ui.minimap.MinimapHudRenderLayer;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_329.class, priority = 1500)
public class FabricGuiMixin {
    /**
     * True only between a preOverlay call that returned true and its matching postOverlay; it is
     * cleared after use so a later frame does not call postOverlay twice.
     */
    private boolean shouldPop = false;

    private MinimapHudRenderLayer getLayer() {
        return JourneymapClient.getInstance().getActiveMiniMapProperties().hudRenderLayer.get();
    }

    private boolean isDebugScreen() {
        // When this is true, the AfterScoreboard overlay is skipped.
        return class_310.method_1551().field_1705.method_53531().method_53536();
    }

    @Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"))
    public void renderPre(class_332 graphics, class_9779 deltaTracker, CallbackInfo ci) {
        if (getLayer() == MinimapHudRenderLayer.First) {
            HudOverlayHandler.getInstance().onRenderOverlay(graphics);
        }
    }

    @Inject(method = "method_1765(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = true)
    public void renderEffectPre(class_332 graphics, class_9779 deltaTracker, CallbackInfo ci) {
        if (getLayer() == MinimapHudRenderLayer.BeforeEffects) {
            HudOverlayHandler.getInstance().onRenderOverlay(graphics);
        }

        // Cancelling skips the effect drawing and the RETURN hook below, so the flag is cleared
        // first and the AfterEffects layer is drawn here.
        if (JourneymapClient.getInstance().getActiveMiniMapProperties().hideEffectIcons.get()) {
            shouldPop = false;
            if (getLayer() == MinimapHudRenderLayer.AfterEffects) {
                HudOverlayHandler.getInstance().onRenderOverlay(graphics);
            }
            ci.cancel();
        } else {
            // The preOverlay result decides whether renderEffectPost must call postOverlay.
            shouldPop = HudOverlayHandler.getInstance().preOverlay(graphics);
        }
    }

    @Inject(method = "method_1765(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("RETURN"))
    public void renderEffectPost(class_332 graphics, class_9779 deltaTracker, CallbackInfo callbackInfo) {
        if (shouldPop) {
            HudOverlayHandler.getInstance().postOverlay(graphics);
            shouldPop = false;
        }

        // Runs after postOverlay, so the AfterEffects overlay is drawn outside that bracket.
        if (getLayer() == MinimapHudRenderLayer.AfterEffects) {
            HudOverlayHandler.getInstance().onRenderOverlay(graphics);
        }
    }

    @Inject(method = "method_55803(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"))
    public void renderScoreboardPre(class_332 graphics, class_9779 deltaTracker, CallbackInfo ci) {
        if (getLayer() == MinimapHudRenderLayer.BeforeScoreboard) {
            HudOverlayHandler.getInstance().onRenderOverlay(graphics);
        }
    }

    @Inject(method = "method_55803(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("RETURN"))
    public void renderScoreboardPost(class_332 graphics, class_9779 deltaTracker, CallbackInfo callbackInfo) {
        if (getLayer() == MinimapHudRenderLayer.AfterScoreboard && !this.isDebugScreen()) {
            HudOverlayHandler.getInstance().onRenderOverlay(graphics);
        }
    }
}
