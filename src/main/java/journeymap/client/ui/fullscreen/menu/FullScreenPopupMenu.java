/*
 * Builds the full-screen map's context menu as buttons registered on the Fullscreen screen and
 * placed in a column near the click. Each display method first clears the previous buttons through
 * hide, then adds fresh ones. resetPass places them from the stored click location, so setClickLoc
 * has to come before it. Each button hides the whole menu before running its action, so the action
 * runs once its button is already off the screen.
 */
package journeymap.client.ui.fullscreen.menu;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_4185;

/**
 * The full-screen map's context menu: a column of option buttons at the click location. An option
 * runs and closes the menu.
 */
public class FullScreenPopupMenu {
    /**
     * Each option's button size. HEIGHT is also the step between rows in resetPass and sets the
     * column's total height.
     */
    private static final int WIDTH = 120;
    private static final int HEIGHT = 20;

    private final Fullscreen fullscreen;
    private final List<class_4185> options = new ArrayList<>();
    private int clickX;
    private int clickY;

    public FullScreenPopupMenu(Fullscreen fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setClickLoc(int x, int y) {
        this.clickX = x;
        this.clickY = y;
    }

    public void displayBasicOptions(class_2338 blockPos) {
        hide();
        addOption("jm.fullscreen.menu.create_waypoint", true, () -> fullscreen.createWaypointAt(blockPos));
    }

    /**
     * Options for the selected waypoint; the server's global waypoints cannot be changed here.
     */
    public void displayWaypointOptions(class_2338 blockPos, ClientWaypointImpl waypoint) {
        hide();
        WaypointStore store = WaypointStore.getInstance();
        // Global overlay waypoints still get both options, but shown inactive.
        boolean editable = !store.isGlobalOverlayWaypoint(waypoint.getGuid());
        // The label is chosen from the state when the menu opens. The action flips whatever the
        // state is at click time and saves it.
        addOption(waypoint.isEnabled() ? "jm.fullscreen.menu.disable_waypoint" : "jm.fullscreen.menu.enable_waypoint", editable, () -> {
            waypoint.setEnabled(!waypoint.isEnabled());
            store.save(waypoint, true, null);
        });
        addOption("jm.fullscreen.menu.delete_waypoint", editable, () -> {
            store.remove(waypoint.getGuid(), true, null);
            // Clears the map's selection so the removed waypoint is no longer treated as selected.
            WaypointLayer.selected = null;
        });
    }

    /**
     * Lays the options out again from the click location, kept on the screen.
     */
    public void resetPass() {
        // Keeps the column inside the screen width. For example, a width of 400 and a click at 350
        // give min(350, 280) = 280. A click left of the screen gives 0.
        int x = Math.max(0, Math.min(clickX, fullscreen.field_22789 - WIDTH));
        // Same for height, using the whole column. With a height of 240 and three options, y is at
        // most 240 - 60 = 180.
        int y = Math.max(0, Math.min(clickY, fullscreen.field_22790 - HEIGHT * options.size()));
        for (class_4185 option : options) {
            option.method_46421(x);
            option.method_46419(y);
            y += HEIGHT;
        }
    }

    public void hide() {
        options.forEach(fullscreen::removeMenuButton);
        options.clear();
    }

    private void addOption(String key, boolean active, Runnable action) {
        class_4185 option = class_4185.method_46430(class_2561.method_43471(key), b -> {
            hide();
            action.run();
        }).method_46437(WIDTH, HEIGHT).method_46431();
        // Inactive options are still added and still take their place in the column.
        option.field_22763 = active;
        options.add(option);
        fullscreen.addMenuButton(option);
    }
}
