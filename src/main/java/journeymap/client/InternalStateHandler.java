package journeymap.client;

/**
 * What the server allows this client. A single-player world allows waypoints and death points,
 * and not only global waypoints.
 */
public class InternalStateHandler {
    private boolean waypointsAllowed = true;
    private boolean globalWaypointsOnly = false;
    private boolean allowDeathPoints = true;

    public boolean isWaypointsAllowed() {
        return waypointsAllowed;
    }

    public boolean isGlobalWaypointsOnly() {
        return globalWaypointsOnly;
    }

    public boolean isAllowDeathPoints() {
        return allowDeathPoints;
    }
}
