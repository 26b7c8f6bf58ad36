package journeymap.common.waypoint;

import java.util.UUID;

/**
 * Where a set of waypoints lives. SELF is the player's own local store; the others are held by the
 * server: PRIVATE (the player's own server waypoints), GLOBAL (the server's waypoints, shared with
 * every player) and PENDING (waypoints others shared with the player, waiting for an answer).
 * The player-bound scopes carry the player's uuid string; SELF and GLOBAL carry "".
 */
public record WaypointScope(Type type, String userId) {
    public enum Type {
        SELF,
        PRIVATE,
        GLOBAL,
        PENDING;

        /**
         * Whether the scope's data is held by the server, so that changes go there as requests.
         */
        public boolean isServer() {
            return this != SELF;
        }
    }

    public WaypointScope {
        userId = type == Type.SELF || type == Type.GLOBAL || userId == null ? "" : userId;
    }

    public static WaypointScope self() {
        return new WaypointScope(Type.SELF, "");
    }

    public static WaypointScope global() {
        return new WaypointScope(Type.GLOBAL, "");
    }

    public static WaypointScope privateScope(UUID player) {
        return new WaypointScope(Type.PRIVATE, player.toString());
    }

    public static WaypointScope pending(UUID player) {
        return new WaypointScope(Type.PENDING, player.toString());
    }

    /**
     * The scope named by a packet's scope type and user id strings.
     *
     * @throws IllegalArgumentException for an unknown type name
     */
    public static WaypointScope of(String type, String userId) {
        return new WaypointScope(Type.valueOf(type), userId);
    }
}
