package journeymap.common.waypoint;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The groups and waypoints of one scope, each keyed by guid: the server's data, or the client's
 * copy of it as last received.
 */
public record WaypointScopeSnapshot(Map<String, WaypointGroupImpl> groups, Map<String, WaypointImpl> waypoints) {
    public static WaypointScopeSnapshot empty() {
        return new WaypointScopeSnapshot(new LinkedHashMap<>(), new LinkedHashMap<>());
    }

    /**
     * Adds or replaces a waypoint, keeping each group's waypoint list in step with the waypoint's
     * group.
     */
    public void putWaypoint(WaypointImpl waypoint) {
        unlist(waypoint.getGuid());
        WaypointGroupImpl group = groups.get(waypoint.getGroupId());
        if (group != null) {
            group.getWaypointIds().add(waypoint.getGuid());
        }
        waypoints.put(waypoint.getGuid(), waypoint);
    }

    /**
     * @return the removed waypoint, or null when the scope had none with that guid
     */
    public WaypointImpl removeWaypoint(String guid) {
        unlist(guid);
        return waypoints.remove(guid);
    }

    private void unlist(String guid) {
        groups.values().forEach(g -> g.getWaypointIds().remove(guid));
    }
}
