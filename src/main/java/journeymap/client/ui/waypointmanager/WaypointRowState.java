package journeymap.client.ui.waypointmanager;

import journeymap.client.waypoint.ClientWaypointImpl;

/**
 * One waypoint row of the manager; distance is in blocks from the player.
 */
public record WaypointRowState(String guid, ClientWaypointImpl waypoint, String name, int distance, boolean enabled,
                               boolean selected) {
}
