/*
 * Exports two waypoints and one group from the manager, first as a ZIP and then as a DAT file.
 * Each time it checks the chat output and that the file's keys are exactly the ids held in the
 * waypoint and group stores. The save path comes from a file named by the ZENITY_ANSWER_FILE
 * environment variable, which the test writes before each export.
 */
package journeymap.waypointmanager;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_2487;
import net.minecraft.class_2507;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ExportTest extends ManagerBase {
    @Test
    void exportsZipThenDatAndACancelledDialogKeepsThePopup() throws Exception {
        add("Iron", 10, -5);
        add("Gold", 100, -5);
        host.line("key Waypoint Manager");
        newGroup("Ores");
        drag("Iron", "Ores");
        Set<String> waypoints = WaypointStore.getInstance().getAll().stream().map(w -> w.getGuid()).collect(Collectors.toSet());
        Set<String> groups = WaypointGroupStore.getInstance().getAll().stream().map(g -> g.getGuid()).collect(Collectors.toSet());
        assertEquals(2, waypoints.size());
        assertTrue(groups.contains(group("Ores").getGuid()));

        // With the answer file deleted, the first ZIP click leaves the Export Waypoints dialog
        // open.
        Path answer = Path.of(System.getenv("ZENITY_ANSWER_FILE"));
        Files.deleteIfExists(answer);
        host.line("click Export");
        host.line("click ZIP");
        assertEquals("Export Waypoints", title());
        Files.writeString(answer, gameDir.resolve("backup").toString());
        host.line("click ZIP");
        assertEquals("Waypoints", title());
        // The answer names "backup" without an extension, and the export writes backup.zip.
        Path zipPath = gameDir.resolve("backup.zip");
        assertTrue(out.contains("chat: Waypoints exported to backup.zip: " + zipPath));
        try (ZipFile zip = new ZipFile(zipPath.toFile())) {
            for (var entry : List.of("waypoints.json", "groups.json")) {
                Set<String> keys = JsonParser.parseReader(new InputStreamReader(zip.getInputStream(zip.getEntry(entry)))).getAsJsonObject().keySet();
                // Each JSON file's top-level object is keyed by id, so its key set must equal the
                // store's ids.
                assertEquals(entry.startsWith("waypoints") ? waypoints : groups, keys);
            }
        }

        Path datPath = gameDir.resolve("backup.dat");
        Files.writeString(answer, datPath.toString());
        host.line("click Export");
        host.line("click DAT");
        assertTrue(out.contains("chat: Waypoints exported to backup.dat: " + datPath));
        class_2487 dat = class_2507.method_30613(datPath);
        // The DAT root holds one compound for waypoints and one for groups, each keyed by id.
        assertEquals(waypoints, dat.method_68568("waypoints").method_10541());
        assertEquals(groups, dat.method_68568("groups").method_10541());
    }
}
