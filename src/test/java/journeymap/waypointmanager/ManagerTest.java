/*
 * Tests the waypoint manager end to end: lines sent to host play keys, clicks and typing, and the
 * ManagerBase helpers read back the group list (0) and the waypoint list (1) by their row labels.
 * The tests share one world and run in name order, so the waypoints and groups left by one test
 * are part of the next one's starting state. The save and creative helpers set up the Global
 * scope, which the tests expect to be writable only while creative is on.
 */
package journeymap.waypointmanager;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.waypointmanager.ScopeSelectorPanel;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.client.waypoint.WaypointParser;
import journeymap.common.nbt.GlobalWaypointData;
import journeymap.common.waypoint.WaypointScope;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_339;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Name order runs j12, j13, j15 and then j17; j17 needs Gold from j12 and the global Spawn saved
 * in j15.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ManagerTest extends ManagerBase {
    @Test
    void j12KeyOpensTheManagerToSortSearchAndSelect() {
        add("Iron", 10, -5);
        add("Gold", 100, -5);
        host.line("key Waypoint Manager");
        assertEquals("Waypoints", title());
        assertEquals(List.of("All", "Default", "Death", "Temp"), names(0));
        assertEquals(List.of("Gold", "Iron"), names(1));
        // The first Distance click puts Iron (x 10) ahead of Gold (x 100), and the second click
        // reverses it.
        host.line("click Distance");
        assertEquals(List.of("Iron", "Gold"), names(1));
        host.line("click Distance");
        assertEquals(List.of("Gold", "Iron"), names(1));
        // An empty label picks the tick box, which the next line expects to be the row's first
        // widget.
        click("Gold", "");
        assertTrue(((CheckBox) parts(row("Gold")).get(0)).getToggled());
        click(host.client.screenWidgets().stream().filter(w -> w instanceof TextBox).findFirst().orElseThrow());
        host.line("type IR");
        // The upper-case IR still matches Iron, so the filter ignores case.
        assertEquals(List.of("Iron"), names(1));
        assertFalse(host.labels().contains("Gold"));
        // Key 259 is GLFW's Backspace; two of them erase both letters of IR and restore the full
        // list.
        screen().method_25404(new class_11908(259, 0, 0));
        screen().method_25404(new class_11908(259, 0, 0));
        assertEquals(List.of("Gold", "Iron"), names(1));
        // The tick set before the search is gone, so a row hidden by the filter loses its
        // selection.
        assertFalse(((CheckBox) parts(row("Gold")).get(0)).getToggled());
        host.line("click Close");
    }

    @Test
    void j13GroupRowsSelectSortToggleEditAndDelete() {
        add("Copper", 20, 0);
        add("Wheat", 30, 0);
        add("Cane", 40, 0);
        host.line("key Waypoint Manager");
        newGroup("Ores");
        newGroup("Farms");
        // drag checks the highlight drawn in mid-drag and also finishes the drop, so Copper is
        // already in Ores from here on.
        assertTrue(drag("Copper", "Ores").stream().anyMatch(d -> d.endsWith("#6600FF00")), "green over a group it may go to");
        assertTrue(drag("Cane", "All").stream().anyMatch(d -> d.endsWith("#66FF0000")), "red over All");
        drag("Wheat", "Ores");
        drag("Cane", "Farms");
        // clickRow clicks 3 pixels inside the row's right edge, past its buttons, which selects
        // the group and fills the waypoint list.
        clickRow("Ores");
        assertEquals(List.of("Copper", "Wheat"), names(1));
        assertEquals(List.of("All", "Default", "Death", "Temp", "Farms", "Ores"), names(0));
        // After two Count clicks, Ores with 2 waypoints sorts ahead of Farms with 1; subList(4, 6)
        // skips the four built-in groups, which stay on top.
        host.line("click Count");
        host.line("click Count");
        assertEquals(List.of("Ores", "Farms"), names(0).subList(4, 6));

        click("Farms", "Disable Group");
        assertFalse(group("Farms").isEnabled());
        assertTrue(parts(row("Farms")).stream().anyMatch(w -> w.method_25369().getString().equals("Enable Group")));
        click("Farms", "Edit Group");
        assertEquals("Edit Group", title());
        host.line("click Cancel");
        // Two clicks on the row, one after the other, open the same editor as the Edit Group
        // button.
        clickRow("Farms");
        clickRow("Farms");
        assertEquals("Edit Group", title());
        host.line("click Cancel");

        // Temp is built in, so its dialog says only its waypoints go and offers no Delete
        // waypoints choice.
        click("Temp", "Delete Group");
        assertTrue(host.labels().contains("This is a built-in group: only its waypoints are removed."));
        assertFalse(host.labels().contains("Delete waypoints"));
        host.line("click Cancel");
        click("Ores", "Delete Group");
        assertEquals("Delete group Ores?", title());
        // Ticking Delete waypoints removes Copper and Wheat along with Ores; Farms is deleted
        // without it, so Cane survives and turns up under Default.
        host.line("click Delete waypoints");
        host.line("click Delete");
        click("Farms", "Delete Group");
        host.line("click Delete");
        assertEquals(List.of("All", "Default", "Death", "Temp"), names(0));
        clickRow("Default");
        assertTrue(names(1).contains("Cane"));
        clickRow("All");
        assertFalse(names(1).contains("Copper") || names(1).contains("Wheat"));
        host.line("click Close");
    }

    @Test
    void j15DeleteSelectedSkipsGlobalWaypoints() {
        add("Stone", 5, 5);
        add("Sand", 6, 6);
        // Spawn is saved to Global while creative is on, and creative is then turned off so Spawn
        // is read-only for the delete below.
        creative(true);
        save(WaypointScope.global(), "Spawn");
        creative(false);
        host.line("key Waypoint Manager");
        click("Stone", "");
        click("Sand", "");
        click("Spawn", "");
        host.line("click Delete");
        // Three rows are ticked but the count is 2, because Spawn is left out and reported on its
        // own line.
        assertEquals("Delete 2 waypoints?", title());
        assertTrue(host.labels().contains("1 global waypoints will be skipped"));
        host.line("click Delete");
        assertEquals("Waypoints", title());
        assertFalse(names(1).contains("Stone") || names(1).contains("Sand"));
        // Spawn stays ticked after the delete, so a second Delete opens a dialog with 0 to delete
        // and only Cancel.
        host.line("click Delete");
        assertEquals(List.of("Delete 0 waypoints?", "1 global waypoints will be skipped", "Cancel"), host.labels());
        host.line("click Cancel");
        assertTrue(names(1).contains("Spawn"));
        host.line("click Close");
    }

    @Test
    void j17ScopeSelectorSwitchesScopes() {
        save(WaypointScope.privateScope(host.player.method_5667()), "Den");
        host.line("key Waypoint Manager");
        host.line("click Local");
        assertEquals(List.of("Local", "Server", "Global"), host.labels());
        host.line("click Global");
        assertEquals("Waypoints", title());
        assertEquals("Global", host.labels().get(1));
        assertEquals(List.of("Spawn"), names(1));
        host.line("click New Group");
        // The host writes a failed click to out; without creative the Global list shows neither
        // New Group nor Delete.
        assertEquals("no widget labelled New Group", out.get(out.size() - 1), "read-only without op");
        host.line("click Delete");
        assertEquals("no widget labelled Delete", out.get(out.size() - 1));
        host.line("click Global");
        host.line("click Server");
        assertEquals(List.of("Den"), names(1));
        host.line("click Close");
        host.line("key Waypoint Manager");
        // Gold is local and Spawn is global, so seeing both means the manager reopened in Local,
        // not in Server or Global.
        assertTrue(names(1).containsAll(List.of("Gold", "Spawn")), "closing the manager leaves the chosen scope");
        // To an operator the Global scope's groups and waypoints are its own, not an overlay.
        creative(true);
        save(WaypointScope.global(), "Beacon");
        host.line("click Local");
        host.line("click Global");
        newGroup("Spawn Area");
        // As operator, the Global scope lists only All and its own new group, with no Default,
        // Death or Temp.
        assertEquals(List.of("All", "Spawn Area"), names(0));
        click("Spawn", "");
        click("Beacon", "");
        // Both global waypoints count this time and nothing is skipped, so the store ends up
        // empty.
        host.line("click Delete");
        assertEquals("Delete 2 waypoints?", title());
        host.line("click Delete");
        assertTrue(GlobalWaypointData.getGlobalWaypointData().getWaypoints().isEmpty());
        creative(false);
        host.line("click Global");
        host.line("click Global");
        click("Spawn Area", "Disable Group");
        assertTrue(group("Spawn Area").isEnabled(), "read-only without op");
        host.line("click Close");

        List<WaypointScope> chosen = new ArrayList<>();
        var scopes = WaypointHandler.getInstance().getBackend().getAvailableScopes();
        // A panel built by hand with self as the current scope; chosen collects what the callback
        // receives.
        ScopeSelectorPanel panel = new ScopeSelectorPanel(scopes, WaypointScope.self(), chosen::add);
        panel.build(0, 0, 300);
        List<class_339> buttons = new ArrayList<>();
        panel.visitWidgets(buttons::add);
        assertEquals(List.of("Local", "Server", "Global"), buttons.stream().map(b -> b.method_25369().getString()).toList());
        // field_22763 is false only on the current scope's button, and it moves to the Global
        // button once that is pressed.
        assertFalse(buttons.get(0).field_22763);
        buttons.get(2).method_25402(new class_11909(250, 8, 0), false);
        assertEquals(List.of(WaypointScope.global()), chosen);
        assertTrue(buttons.get(0).field_22763);
        assertFalse(buttons.get(2).field_22763);
    }

    static void save(WaypointScope scope, String name) {
        // Parses a waypoint with the given name at 0, 64, 0 and saves it straight to the backend
        // under scope, skipping the share dialog that add goes through.
        WaypointHandler.getInstance().getBackend().saveWaypoint(scope, new ClientWaypointImpl(WaypointParser.parse("[name:\"" + name + "\", x:0, y:64, z:0]")));
    }

    static void creative(boolean on) {
        // Sets the same flag on the client and the server player so that both sides agree; the
        // tests switch it around their writes to Global.
        host.player.method_31549().field_7477 = on;
        host.serverPlayer.method_31549().field_7477 = on;
    }
}
