/*
 * Drives the full-screen map with a controller through Controlify. All the mod's bindings must be
 * registered, and the radial-menu binding opens the map and makes the map's bind context apply.
 * Stick and shoulder inputs then pan and zoom the map. The right stick button saves a waypoint at
 * the block under the cursor, and the left stick button opens a context menu whose options depend
 * on the selected waypoint. Clearing the Controlify API reference at the end makes hasController
 * report false.
 */
package journeymap;

import dev.isxander.controlify.bindings.BindContext;
import dev.isxander.controlify.controller.ControllerEntity;
import dev.isxander.controlify.controller.input.GamepadInputs;

import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointStore;
import journeymap.compat.controlify.Controlify;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ControllerTest extends HostTest {
    /**
     * Fetched once when the class loads; Optional.get throws if no controller is current.
     */
    static final ControllerEntity PAD = dev.isxander.controlify.Controlify.instance().getCurrentController().get();

    static class_2960 id(String path) {
        return class_2960.method_60655("journeymap", path);
    }

    /** Holds the input for the given ticks, then lets it go. */
    static void press(class_2960 input, float value, int ticks) {
        PAD.setInput(input, value);
        for (int i = 0; i < ticks; i++) {
            host.client.tick();
        }
        // The extra tick after release lets the zero value be seen before the next press begins.
        PAD.setInput(input, 0);
        host.client.tick();
    }

    @Test
    void controllerDrivesTheFullScreenMap() {
        for (String binding : new String[]{"open_context", "create_waypoint", "zoom_in", "zoom_out", "pan_up", "pan_down", "pan_left", "pan_right", "radial_menu_open_map"}) {
            assertTrue(dev.isxander.controlify.Controlify.instance().getBindings().containsKey(id(binding)), binding);
        }
        BindContext context = BindContext.CONTEXTS.get(id("fullscreen_controller_context"));
        assertFalse(context.isApplicable().apply(host.client));
        // One tick of the binding opens the map; pressing it again keeps the same screen open.
        press(id("radial_menu_open_map"), 1, 1);
        Fullscreen map = assertInstanceOf(Fullscreen.class, host.client.field_1755);
        assertTrue(context.isApplicable().apply(host.client));
        press(id("radial_menu_open_map"), 1, 1);
        assertSame(map, host.client.field_1755);

        int x = map.getBlockAtMouse().method_10263();
        // A half deflection held for one tick moves the block under the cursor 8 to the right, and
        // zooming in and back out leaves it there.
        press(GamepadInputs.RIGHT_STICK_AXIS_RIGHT, 0.5f, 1);
        assertEquals(x + 8, map.getBlockAtMouse().method_10263());
        press(GamepadInputs.LEFT_SHOULDER_BUTTON, 1, 2);
        assertEquals(3, map.getZoom());
        press(GamepadInputs.RIGHT_SHOULDER_BUTTON, 1, 2);
        assertEquals(2, map.getZoom());
        assertEquals(x + 8, map.getBlockAtMouse().method_10263());

        press(GamepadInputs.RIGHT_STICK_BUTTON, 1, 2);
        // The new waypoint is named "x, y, z" from the cursor block, with y the terrain height at
        // that column.
        String name = (x + 8) + ", " + class_3218.terrainHeight(x + 8, map.getBlockAtMouse().method_10260()) + ", " + map.getBlockAtMouse().method_10260();
        ClientWaypointImpl waypoint = WaypointStore.getInstance().getAll().stream().filter(w -> w.getName().equals(name)).findFirst().orElseThrow();
        assertEquals(1, WaypointStore.getInstance().getAll().size());

        press(GamepadInputs.LEFT_STICK_BUTTON, 1, 1);
        // With no waypoint selected the menu holds one option, placed at the map's mx and my.
        assertEquals("Create Waypoint Here", String.join(",", host.labels()));
        class_339 option = host.client.screenWidgets().get(0);
        assertEquals(map.mx, option.method_46426());
        assertEquals(map.my, option.method_46427());
        // Once the waypoint is selected, the same press offers disable and delete instead.
        WaypointLayer.selected = waypoint;
        press(GamepadInputs.LEFT_STICK_BUTTON, 1, 1);
        assertEquals("Disable Waypoint,Delete Waypoint", String.join(",", host.labels()));

        host.client.method_1507(null);
        assertFalse(context.isApplicable().apply(host.client));
        assertTrue(Controlify.hasController());
        Controlify.controlifyApi = null;
        assertFalse(Controlify.hasController());
    }
}
