package journeymap.client.ui.minimap;

import journeymap.client.event.handlers.HudOverlayHandler;

import net.minecraft.class_1291;
import net.minecraft.class_310;

/**
 * Keeps status effect icons clear of the minimap.
 */
public class Effect {
    private static final int ICON_SIZE = 24;

    /**
     * The position for an effect icon at x, y: moved below the minimap when it would fall under
     * it, else unchanged. The counts of beneficial and harmful icons drawn so far and the effect
     * are those the HUD is drawing.
     */
    public static int[] effectProcessor(int x, int y, int beneficialCount, int harmfulCount, class_1291 effect) {
        int mapX = HudOverlayHandler.getMinimapX(class_310.method_1551().method_22683().method_4486());
        int mapY = HudOverlayHandler.MARGIN;
        int size = HudOverlayHandler.SIZE;
        if (x < mapX + size && x + ICON_SIZE > mapX && y < mapY + size && y + ICON_SIZE > mapY) {
            y += mapY + size;
        }
        return new int[]{x, y};
    }
}
