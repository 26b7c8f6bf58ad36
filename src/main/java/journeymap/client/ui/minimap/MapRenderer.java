package journeymap.client.ui.minimap;

import journeymap.api.services.Services;
import journeymap.client.data.SnapshotBlockDataAccessor;
import journeymap.client.model.block.BlockMD;
import journeymap.client.model.map.MapType;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.common.helper.DimensionHelper;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_332;

/**
 * Draws a top-down map of the player's level, as the minimap and the full-screen map show it:
 * terrain from the block data, then waypoints, then the player.
 */
public final class MapRenderer {
    /**
     * The rectangle x, y, w, h of the screen showing the blocks around centerX, centerZ at scale
     * pixels per block.
     */
    public record View(int x, int y, int w, int h, double centerX, double centerZ, int scale, MapType mapType) {
        public int toScreenX(double blockX) {
            return x + w / 2 + (int) Math.floor((blockX - centerX) * scale);
        }

        public int toScreenY(double blockZ) {
            return y + h / 2 + (int) Math.floor((blockZ - centerZ) * scale);
        }

        public int toBlockX(double screenX) {
            return (int) Math.floor(centerX + (screenX - x - w / 2) / scale);
        }

        public int toBlockZ(double screenY) {
            return (int) Math.floor(centerZ + (screenY - y - h / 2) / scale);
        }

        public boolean contains(double screenX, double screenY) {
            return screenX >= x && screenX < x + w && screenY >= y && screenY < y + h;
        }
    }

    /**
     * The surface map, or the slice the player is in when something is above their head.
     */
    public static MapType mapTypeFor(class_1657 player) {
        class_2338 pos = player.method_24515();
        int top = SnapshotBlockDataAccessor.INSTANCE.getTopY(pos, null);
        if (top != SnapshotBlockDataAccessor.NO_HEIGHT && pos.method_10264() + 1 < top) {
            return MapType.underground(pos.method_10264() >> 4);
        }
        return MapType.day();
    }

    /**
     * With allWaypoints, disabled waypoints are drawn too.
     */
    public static void draw(class_332 graphics, View view, class_1657 player, boolean allWaypoints) {
        graphics.method_25294(view.x(), view.y(), view.x() + view.w(), view.y() + view.h(), 0xFF202020);
        int bx0 = view.toBlockX(view.x());
        int bx1 = view.toBlockX(view.x() + view.w() - 1);
        for (int bz = view.toBlockZ(view.y()); bz <= view.toBlockZ(view.y() + view.h() - 1); bz++) {
            int y0 = clamp(view.toScreenY(bz), view.y(), view.h());
            int y1 = clamp(view.toScreenY(bz + 1), view.y(), view.h());
            // Runs of one colour along a row are drawn as one fill.
            int runStart = bx0;
            int runColor = colorAt(bx0, bz, view.mapType());
            for (int bx = bx0 + 1; bx <= bx1 + 1; bx++) {
                int color = bx <= bx1 ? colorAt(bx, bz, view.mapType()) : ~runColor;
                if (color != runColor) {
                    if (runColor != 0) {
                        graphics.method_25294(clamp(view.toScreenX(runStart), view.x(), view.w()), y0,
                                clamp(view.toScreenX(bx), view.x(), view.w()), y1, runColor);
                    }
                    runStart = bx;
                    runColor = color;
                }
            }
        }
        graphics.method_49601(view.x() - 1, view.y() - 1, view.w() + 2, view.h() + 2, 0xFF000000);
        WaypointLayer.draw(graphics, view, DimensionHelper.getDimKeyName(player.method_73183().method_27983()), allWaypoints);
        class_243 pos = player.method_73189();
        int px = view.toScreenX(pos.field_1352);
        int py = view.toScreenY(pos.field_1350);
        graphics.method_25294(px - 2, py - 2, px + 2, py + 2, 0xFFFFFFFF);
    }

    /**
     * The colour of the top block of a column (fluids tinted as the platform tints them); 0 when
     * nothing is known of it.
     */
    private static int colorAt(int x, int z, MapType mapType) {
        class_2680 state = SnapshotBlockDataAccessor.INSTANCE.getBlockState(new class_2338(x, 0, z), mapType);
        if (state == null || state.method_26215()) {
            return 0;
        }
        int rgb = state.method_26204() instanceof class_2404
                ? Services.CLIENT_SERVICE.getFluidTint(new BlockMD(state))
                : state.method_26204().method_26403().field_16011;
        return 0xFF000000 | rgb;
    }

    private static int clamp(int v, int start, int length) {
        return Math.max(start, Math.min(start + length, v));
    }
}
