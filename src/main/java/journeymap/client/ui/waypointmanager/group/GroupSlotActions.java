package journeymap.client.ui.waypointmanager.group;

import journeymap.api.v2.common.waypoint.WaypointGroup;

/**
 * What a group row asks of the screen that lists it.
 */
public interface GroupSlotActions {
    boolean isReadOnlyScope();

    void toggleEnabled(WaypointGroup group);

    void edit(WaypointGroup group);

    void delete(WaypointGroup group, boolean deleteWaypoints);
}
