package journeymap.client.waypoint;

import java.util.List;

import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;

/**
 * The players this player may share waypoints with, as the server last answered.
 */
public final class WaypointShareTargetsCache {
    private static volatile List<WaypointShareTargetsResponsePacket.PlayerEntry> targets = List.of();
    private static volatile Runnable onUpdate;

    public static List<WaypointShareTargetsResponsePacket.PlayerEntry> get() {
        return targets;
    }

    /**
     * Runs once, on the next update, then is dropped.
     */
    public static void setOnUpdate(Runnable callback) {
        onUpdate = callback;
    }

    public static void update(List<WaypointShareTargetsResponsePacket.PlayerEntry> entries) {
        targets = List.copyOf(entries);
        Runnable callback = onUpdate;
        onUpdate = null;
        if (callback != null) {
            callback.run();
        }
    }
}
