package journeymap.client.event.handlers;

import journeymap.client.ui.minimap.MapRenderer;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Draws the minimap in the HUD, in the top right corner of the screen.
 */
public class HudOverlayHandler {
    public static final int SIZE = 128;
    public static final int MARGIN = 4;
    private static final int SCALE = 2;
    private static final HudOverlayHandler INSTANCE = new HudOverlayHandler();

    public static HudOverlayHandler getInstance() {
        return INSTANCE;
    }

    public static int getMinimapX(int screenWidth) {
        return screenWidth - SIZE - MARGIN;
    }

    public void onRenderOverlay(class_332 graphics) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return;
        }
        class_243 pos = mc.field_1724.method_73189();
        MapRenderer.View view = new MapRenderer.View(getMinimapX(graphics.method_51421()), MARGIN, SIZE, SIZE,
                pos.field_1352, pos.field_1350, SCALE, MapRenderer.mapTypeFor(mc.field_1724));
        MapRenderer.draw(graphics, view, mc.field_1724, false);
    }

    /**
     * Keeps the effect icons' drawing apart from what follows; true when the pose was pushed, so
     * postOverlay must pop it.
     */
    public boolean preOverlay(class_332 graphics) {
        graphics.method_51448().method_22903();
        return true;
    }

    public void postOverlay(class_332 graphics) {
        graphics.method_51448().method_22909();
    }
}
