package journeymap.common.waypoint;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The groups and waypoints of one scope, each keyed by guid, as last received from the server.
 */
public record WaypointScopeSnapshot(Map<String, WaypointGroupImpl> groups, Map<String, WaypointImpl> waypoints) {
    public static WaypointScopeSnapshot empty() {
        return new WaypointScopeSnapshot(new LinkedHashMap<>(), new LinkedHashMap<>());
    }
}
