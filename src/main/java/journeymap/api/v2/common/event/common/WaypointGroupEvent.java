package journeymap.api.v2.common.event.common;

import journeymap.api.v2.common.waypoint.WaypointGroup;

/**
 * Tells listeners that a waypoint group was created, updated or deleted.
 */
public class WaypointGroupEvent {
    public enum Context {CREATE, UPDATE, DELETE}

    private final WaypointGroup group;
    private final Context context;
    private final boolean deleteWaypoints;

    public WaypointGroupEvent(WaypointGroup group, Context context, boolean deleteWaypoints) {
        this.group = group;
        this.context = context;
        this.deleteWaypoints = deleteWaypoints;
    }

    public WaypointGroup getGroup() {
        return group;
    }

    public Context getContext() {
        return context;
    }

    /**
     * For DELETE: whether the group's waypoints went with it.
     */
    public boolean deleteWaypoints() {
        return deleteWaypoints;
    }
}
