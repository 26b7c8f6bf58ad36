package journeymap.common.waypoint;

/**
 * A scope as the scope selector lists it.
 */
public record WaypointScopeDescriptor(WaypointScope scope, String displayName) {
}
