package journeymap.client.ui.fullscreen;

import journeymap.client.JourneymapClient;
import journeymap.client.data.SnapshotBlockDataAccessor;
import journeymap.client.model.map.MapType;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.client.ui.fullscreen.menu.FullScreenPopupMenu;
import journeymap.client.ui.minimap.MapRenderer;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.helper.DimensionHelper;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_11909;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;

/**
 * The full-screen map: the map around the player, drawn as the minimap draws it, panned and zoomed;
 * a click selects a waypoint, a right click opens the popup menu.
 */
public class Fullscreen extends class_437 {
    private static final int MIN_ZOOM = 0;
    private static final int MAX_ZOOM = 4;

    public final FullScreenPopupMenu popupMenu = new FullScreenPopupMenu(this);
    /**
     * The mouse position on the screen.
     */
    public int mx;
    public int my;
    private double centerX;
    private double centerZ;
    /**
     * The map shows 2^zoom pixels per block.
     */
    private int zoom = 2;

    public Fullscreen() {
        super(class_2561.method_43471("jm.fullscreen.title"));
        class_746 player = class_310.method_1551().field_1724;
        if (player != null) {
            class_243 pos = player.method_73189();
            centerX = pos.field_1352;
            centerZ = pos.field_1350;
        }
    }

    @Override
    protected void method_25426() {
        mx = field_22789 / 2;
        my = field_22790 / 2;
    }

    private MapRenderer.View view() {
        class_746 player = class_310.method_1551().field_1724;
        MapType mapType = player == null ? MapType.day() : MapRenderer.mapTypeFor(player);
        return new MapRenderer.View(0, 0, field_22789, field_22790, centerX, centerZ, 1 << zoom, mapType);
    }

    private String dimension() {
        return DimensionHelper.getDimKeyName(class_310.method_1551().field_1687.method_27983());
    }

    /**
     * The map is this screen's background; the menu's buttons are drawn over it.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null) {
            MapRenderer.draw(graphics, view(), player, true);
        }
    }

    /**
     * Moves the map's centre by the given number of blocks.
     */
    public void moveCanvas(float deltaBlockX, float deltaBlockZ) {
        centerX += deltaBlockX;
        centerZ += deltaBlockZ;
    }

    public void zoomIn() {
        zoom = Math.min(MAX_ZOOM, zoom + 1);
    }

    public void zoomOut() {
        zoom = Math.max(MIN_ZOOM, zoom - 1);
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * The top block under the mouse; at the player's height where nothing is known of it.
     */
    public class_2338 getBlockAtMouse() {
        MapRenderer.View view = view();
        class_2338 column = new class_2338(view.toBlockX(mx), 0, view.toBlockZ(my));
        int y = SnapshotBlockDataAccessor.INSTANCE.getTopY(column, view.mapType());
        if (y == SnapshotBlockDataAccessor.NO_HEIGHT) {
            y = class_310.method_1551().field_1724.method_24515().method_10264();
        }
        return new class_2338(column.method_10263(), y, column.method_10260());
    }

    public void createWaypointAtMouse() {
        createWaypointAt(getBlockAtMouse());
    }

    /**
     * Saves a new local waypoint at the block, in the group new waypoints go to; nothing when the
     * server allows no waypoints.
     */
    public void createWaypointAt(class_2338 pos) {
        if (!JourneymapClient.getInstance().getStateHandler().isWaypointsAllowed()) {
            return;
        }
        String name = pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
        WaypointStore.getInstance().save(new ClientWaypointImpl(name, pos, dimension()), true, null);
    }

    public void addMenuButton(class_4185 button) {
        method_37063(button);
    }

    public void removeMenuButton(class_4185 button) {
        method_37066(button);
    }

    @Override
    public void method_16014(double mouseX, double mouseY) {
        mx = (int) mouseX;
        my = (int) mouseY;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        if (super.method_25402(event, doubled)) {
            return true;
        }
        method_16014(event.comp_4798(), event.comp_4799());
        popupMenu.hide();
        WaypointLayer.selected = WaypointLayer.pick(view(), dimension(), mx, my);
        if (event.button() == 1) {
            popupMenu.setClickLoc(mx, my);
            class_2338 blockPos = getBlockAtMouse();
            ClientWaypointImpl waypoint = WaypointLayer.selected;
            if (waypoint != null) {
                popupMenu.displayWaypointOptions(blockPos, waypoint);
            } else {
                popupMenu.displayBasicOptions(blockPos);
            }
            popupMenu.resetPass();
        }
        return true;
    }

    @Override
    public boolean method_25403(class_11909 event, double deltaX, double deltaY) {
        moveCanvas((float) (-deltaX / (1 << zoom)), (float) (-deltaY / (1 << zoom)));
        return true;
    }
}
