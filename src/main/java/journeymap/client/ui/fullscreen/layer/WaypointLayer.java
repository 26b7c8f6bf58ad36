package journeymap.client.ui.fullscreen.layer;

import java.util.List;

import javax.annotation.Nullable;

import journeymap.client.ui.minimap.MapRenderer;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * The waypoints drawn on a map, and the one chosen on the full-screen map.
 */
public class WaypointLayer {
    private static final int PICK_RADIUS = 5;

    /**
     * The waypoint last clicked on the full-screen map; null when none is.
     */
    @Nullable
    public static ClientWaypointImpl selected;

    /**
     * The enabled waypoints, in enabled groups, shown in a dimension; with includeDisabled, the
     * disabled ones too, so that the full-screen map can enable them again.
     */
    public static List<ClientWaypointImpl> shown(String dimension, boolean includeDisabled) {
        WaypointGroupStore groups = WaypointGroupStore.getInstance();
        return WaypointStore.getInstance().getAll().stream()
                .filter(w -> w.getDimensions().contains(dimension)
                        && (includeDisabled || w.isEnabled() && groups.get(w.getGroupId()).isEnabled()))
                .toList();
    }

    /**
     * Disabled waypoints are drawn faded.
     */
    public static void draw(class_332 graphics, MapRenderer.View view, String dimension, boolean includeDisabled) {
        for (ClientWaypointImpl waypoint : shown(dimension, includeDisabled)) {
            class_243 pos = waypoint.getPosition();
            int sx = view.toScreenX(pos.field_1352);
            int sy = view.toScreenY(pos.field_1350);
            if (!view.contains(sx, sy)) {
                continue;
            }
            int color = (waypoint.isEnabled() ? 0xFF000000 : 0x80000000) | waypoint.getColor();
            if (selected != null && selected.getGuid().equals(waypoint.getGuid())) {
                graphics.method_25294(sx - 4, sy - 4, sx + 4, sy + 4, 0xFFFFFFFF);
            }
            graphics.method_25294(sx - 3, sy - 3, sx + 3, sy + 3, color);
            graphics.method_51433(class_310.method_1551().field_1772, waypoint.getName(), sx + 5, sy - 4, color, true);
        }
    }

    /**
     * The waypoint, enabled or not, nearest to a screen position, within a few pixels of it.
     */
    @Nullable
    public static ClientWaypointImpl pick(MapRenderer.View view, String dimension, double mouseX, double mouseY) {
        ClientWaypointImpl nearest = null;
        double best = PICK_RADIUS * PICK_RADIUS;
        for (ClientWaypointImpl waypoint : shown(dimension, true)) {
            class_243 pos = waypoint.getPosition();
            double dx = view.toScreenX(pos.field_1352) - mouseX;
            double dy = view.toScreenY(pos.field_1350) - mouseY;
            if (dx * dx + dy * dy <= best) {
                best = dx * dx + dy * dy;
                nearest = waypoint;
            }
        }
        return nearest;
    }
}
