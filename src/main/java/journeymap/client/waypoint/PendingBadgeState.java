package journeymap.client.waypoint;

/**
 * Whether waypoints were shared with the player since the pending screen was last opened.
 */
public final class PendingBadgeState {
    private static volatile boolean pending;

    /**
     * Called when a share notification arrives.
     */
    public static void set() {
        pending = true;
    }

    public static void clear() {
        pending = false;
    }
}
