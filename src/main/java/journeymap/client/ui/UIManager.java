package journeymap.client.ui;

import journeymap.client.ui.fullscreen.Fullscreen;

import net.minecraft.class_310;

/**
 * Opens the mod's screens.
 */
public enum UIManager {
    INSTANCE;

    /**
     * The open full-screen map, else a new one opened around the player.
     */
    public Fullscreen getOrOpenFullscreenMap() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 instanceof Fullscreen fullscreen) {
            return fullscreen;
        }
        Fullscreen fullscreen = new Fullscreen();
        mc.method_1507(fullscreen);
        return fullscreen;
    }
}
