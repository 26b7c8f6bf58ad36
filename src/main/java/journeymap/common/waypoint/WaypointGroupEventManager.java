package journeymap.common.waypoint;

import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.waypoint.WaypointHandler;

/**
 * Makes the group events of the manager's edits. Creating and updating also write the group to
 * the manager's active scope; a delete is written by the caller through the backend first.
 */
public final class WaypointGroupEventManager {
    public static WaypointGroupEvent createGroupEvent(WaypointGroup group) {
        save(group);
        return new WaypointGroupEvent(group, WaypointGroupEvent.Context.CREATE, false);
    }

    public static WaypointGroupEvent updateGroupEvent(WaypointGroup group) {
        save(group);
        return new WaypointGroupEvent(group, WaypointGroupEvent.Context.UPDATE, false);
    }

    public static WaypointGroupEvent deleteGroupEvent(WaypointGroup group, boolean deleteWaypoints) {
        return new WaypointGroupEvent(group, WaypointGroupEvent.Context.DELETE, deleteWaypoints);
    }

    private static void save(WaypointGroup group) {
        WaypointHandler.getInstance().getBackend().saveGroup(WaypointStore.getInstance().viewScope(), (WaypointGroupImpl) group);
    }
}
