package journeymap.common.nbt.model;

import journeymap.common.waypoint.WaypointImpl;

/**
 * A waypoint shared with a player and waiting for them to accept or decline it, with who sent it.
 */
public record PendingWaypointDTO(WaypointImpl waypoint, String fromPlayerUuid, String fromPlayerName, Visibility visibility) {
    /**
     * Where an accepted waypoint goes: the receiver's own server waypoints, or the server's global
     * ones.
     */
    public enum Visibility {
        PRIVATE,
        GLOBAL
    }
}
