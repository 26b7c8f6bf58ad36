package journeymap.common.nbt.model;

import java.util.HashMap;
import java.util.Map;

import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

/**
 * One player's server-held waypoint data: private groups and waypoints keyed by guid, and the
 * pending shares waiting for them. A working copy: changes reach the saved data through
 * {@link journeymap.common.nbt.PlayerWaypointData#saveRecord}.
 */
public class ServerWaypointPlayerRecord {
    private final String playerId;
    private final Map<String, WaypointGroupImpl> groups = new HashMap<>();
    private final Map<String, WaypointImpl> waypoints = new HashMap<>();
    private final Map<String, PendingWaypointDTO> pendingWaypoints = new HashMap<>();

    public ServerWaypointPlayerRecord(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public Map<String, WaypointGroupImpl> getGroups() {
        return groups;
    }

    public Map<String, WaypointImpl> getWaypoints() {
        return waypoints;
    }

    public Map<String, PendingWaypointDTO> getPendingWaypoints() {
        return pendingWaypoints;
    }

    public void putGroup(WaypointGroupImpl group) {
        groups.put(group.getGuid(), group);
    }

    public void putWaypoint(WaypointImpl waypoint) {
        waypoints.put(waypoint.getGuid(), waypoint);
    }

    public void putPendingWaypoint(String key, PendingWaypointDTO pending) {
        pendingWaypoints.put(key, pending);
    }

    public PendingWaypointDTO removePendingWaypoint(String key) {
        return pendingWaypoints.remove(key);
    }
}
