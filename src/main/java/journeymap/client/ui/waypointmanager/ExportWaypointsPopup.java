/*
 * Lets the user pick ZIP or DAT, choose a destination in a native save dialog, and write every
 * stored waypoint and group to that file. The layout shows a title, a prompt and three buttons,
 * and the two format buttons call doExport. doExport builds a timestamped default path, opens
 * TinyFileDialogs, fixes the extension, copies the waypoint and group stores into lists, and hands
 * them to WaypointExporter. Success and failure are both logged and announced in chat, and they
 * close the popup with true or false. Cancelling the dialog leaves the popup open.
 */
package journeymap.client.ui.waypointmanager;

import java.io.File;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.stream.Collectors;

import journeymap.client.io.FileHandler;
import journeymap.client.log.ChatLog;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.waypoint.WaypointExporter;
import journeymap.common.Journeymap;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7940;
import net.minecraft.class_8667;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Popup dialog for selecting export format and triggering the waypoint export.
 * Shows two format choice buttons (.zip and .dat) and a cancel button.
 */
public class ExportWaypointsPopup extends PopupButtonScreen<Boolean> {

    /**
     * The pattern contains no colons or spaces, so the timestamp can be used directly inside a
     * file name.
     */
    private static final DateTimeFormatter EXPORT_DATE_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

    public ExportWaypointsPopup() {
        super(class_2561.method_43471("jm.waypoint.export.title"));
        // No-op handler; the outcome is reported in chat and the log instead.
        this.setOnClosed(r -> { /* Handled internally */ });
    }

    @Override
    protected void method_25426() {
        this.layout.method_52735(6).method_52740().method_46467();

        // Title
        this.layout.method_52736(new class_7940(
                this.field_22785.method_27661().method_27692(class_124.field_1067),
                this.field_22793).method_48984(200).method_48981(true));

        // Prompt
        this.layout.method_52736(new class_7940(
                class_2561.method_43471("jm.waypoint.export.choose_format"),
                this.field_22793).method_48984(200).method_48981(true));

        // Format buttons row
        class_8667 buttons = class_8667.method_52742();
        buttons.method_52735(6);

        buttons.method_52736(class_4185.method_46430(
                class_2561.method_43470("ZIP"),
                b -> doExport(WaypointExporter.Format.ZIP)
        ).method_46432(50).method_46431());

        buttons.method_52736(class_4185.method_46430(
                class_2561.method_43470("DAT"),
                b -> doExport(WaypointExporter.Format.DAT)
        ).method_46432(50).method_46431());

        // Cancel closes without setting a response.
        buttons.method_52736(class_4185.method_46430(
                class_5244.field_24335,
                b -> super.method_25419()
        ).method_46432(this.field_22793.method_27525(class_5244.field_24335) + 14).method_46431());

        this.layout.method_52736(buttons);
        this.layout.method_48206(child -> {
            this.method_37063(child);
        });
        this.method_48640();
    }

    private void doExport(WaypointExporter.Format format) {
        // Determine default file name with timestamp
        String extension = format == WaypointExporter.Format.ZIP ? ".zip" : ".dat";
        String filterPattern = format == WaypointExporter.Format.ZIP ? "*.zip" : "*.dat";
        String filterDesc = format == WaypointExporter.Format.ZIP ? "ZIP Files" : "DAT Files";

        // Default to the waypoint directory, falling back to <minecraft>/journeymap
        File waypointDir = FileHandler.getWaypointDir();
        // Falls back to a journeymap folder under the game directory when the waypoint directory
        // is null or does not exist; the trailing separator lets the file name be appended
        // directly.
        String startingDir = waypointDir != null && waypointDir.exists()
                ? waypointDir.getAbsolutePath() + File.separator
                : new File(FileHandler.getMinecraftDirectory(), "journeymap").getAbsolutePath() + File.separator;

        String timestamp = LocalDateTime.now().format(EXPORT_DATE_FORMAT);
        // Example: a ZIP export started at 14:05:09 gets a default name ending in _14-05-09.zip.
        String defaultName = "waypoints_export_" + timestamp + extension;
        String defaultPath = startingDir + defaultName;

        // Open native save-file dialog
        String result;
        // The native filter strings are allocated on the LWJGL memory stack and released when the
        // try block ends, after the dialog has returned.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer filterPatterns = stack.mallocPointer(1);
            filterPatterns.put(stack.UTF8(filterPattern));
            // flip resets the buffer so the dialog reads the single pattern just written.
            filterPatterns.flip();

            // Blocks until the user confirms or cancels; a null result means the dialog was
            // cancelled.
            result = TinyFileDialogs.tinyfd_saveFileDialog(
                    "Export Waypoints",
                    defaultPath,
                    filterPatterns,
                    filterDesc
            );
        }

        // User cancelled the dialog
        if (result == null) {
            Journeymap.getLogger().info("Waypoint export cancelled by user");
            // Returning here keeps the popup open, so the user can pick a format again.
            return;
        }

        // Ensure result has the correct extension
        if (!result.toLowerCase().endsWith(extension)) {
            result = result + extension;
        }

        try {
            Path target = Path.of(result);
            // Copies the store contents into a new list.
            Collection<WaypointImpl> waypoints = WaypointStore.getInstance().getAll().stream()
                    .collect(Collectors.toList());
            // Only groups that are WaypointGroupImpl instances are kept; any other group type is
            // left out of the export.
            Collection<WaypointGroupImpl> groups = WaypointGroupStore.getInstance().getAll().stream()
                    .filter(g -> g instanceof WaypointGroupImpl)
                    .map(g -> (WaypointGroupImpl) g)
                    .collect(Collectors.toList());

            // Any exception from parsing the path, reading the stores or exporting falls through
            // to the catch block below.
            WaypointExporter.export(waypoints, groups, target, format);

            File exportedFile = target.toFile();
            ChatLog.announceFile("Waypoints exported to " + exportedFile.getName(), exportedFile);
            Journeymap.getLogger().info("Waypoints exported to {}", target);

            this.setResponseAndClose(true);
        } catch (Exception e) {
            Journeymap.getLogger().error("Waypoint export failed", e);
            ChatLog.announceError("Waypoint export failed: " + e.getMessage());
            // A failure still closes the popup, with false as the response.
            this.setResponseAndClose(false);
        }
    }
}
