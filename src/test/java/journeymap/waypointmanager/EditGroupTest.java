/*
 * Drives the Waypoint Manager's group dialog through host lines. The tests create a group with
 * tag, colour and description, toggle the default-group box, and check that saving an edit leaves
 * the enabled and locator-bar settings alone.
 */
package journeymap.waypointmanager;

import java.util.List;

import journeymap.client.ui.component.TextBox;
import journeymap.common.waypoint.WaypointGroupImpl;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EditGroupTest extends ManagerBase {
    @Test
    void newGroupKeepsSixTagCharsColourAndDescriptionOnEnter() {
        host.line("key Waypoint Manager");
        host.line("click New Group");
        host.line("type Mines");
        // The second TextBox on the screen is the one that receives the tag text.
        click(host.client.screenWidgets().stream().filter(w -> w instanceof TextBox).skip(1).findFirst().orElseThrow());
        host.line("type MINES123");
        host.line("click Colour");
        host.line("click #FF5555");
        host.line("click Select");
        host.line("click Override Colors");
        host.line("click Description");
        host.line("type Deep shafts");
        host.line("click Save");
        // Clicking Save leaves the New Group dialog open; pressing Enter submits it and returns to
        // the manager.
        assertEquals("New Group", title());
        enter();
        assertEquals("Waypoints", title());
        assertTrue(names(0).contains("Mines"));
        WaypointGroupImpl mines = group("Mines");
        // The typed tag MINES123 is kept only to its first six characters.
        assertEquals("MINES1", mines.getTag());
        // The mask drops the top byte, so only the red, green and blue values are compared.
        assertEquals(0xFF5555, mines.getColor() & 0xFFFFFF);
        assertEquals("Deep shafts", mines.getDescription());

        List<String> rows = names(0);
        host.line("click New Group");
        // Enter on a new group with nothing typed keeps the dialog open, and cancelling adds no
        // row.
        enter();
        assertEquals("New Group", title());
        host.line("click Cancel");
        assertEquals(rows, names(0));
        host.line("click Close");
    }

    @Test
    void defaultBoxSendsNewWaypointsToTheGroupUntilUnticked() {
        host.line("key Waypoint Manager");
        host.line("click New Group");
        host.line("type Farm");
        host.line("click Default Group");
        host.line("click Save");
        add("Coal", 3, 3);
        clickRow("Farm");
        // While Farm is the default group, the new waypoint lands there; once it is unticked, the
        // next one goes to the Default group.
        assertEquals(List.of("Coal"), names(1));
        click("Farm", "Edit Group");
        host.line("click Default Group");
        host.line("click Save");
        add("Dirt", 4, 4);
        clickRow("Farm");
        assertEquals(List.of("Coal"), names(1));
        clickRow("Default");
        assertEquals(List.of("Dirt"), names(1));
        host.line("click Close");
    }

    @Test
    void editKeepsUntouchedEnabledAndLocatorBar() {
        host.line("key Waypoint Manager");
        host.line("click New Group");
        host.line("type Caves");
        host.line("click Locator Bar");
        host.line("click Save");
        click("Caves", "Disable Group");
        click("Caves", "Edit Group");
        host.line("click Save");
        // Editing and saving without touching anything keeps the group disabled and still shown on
        // the locator bar.
        assertFalse(group("Caves").isEnabled());
        assertTrue(group("Caves").isShowOnLocatorBar());
        host.line("click Close");
    }
}
