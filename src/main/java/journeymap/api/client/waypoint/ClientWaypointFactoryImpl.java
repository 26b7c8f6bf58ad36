package journeymap.api.client.waypoint;

import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.common.waypoint.WaypointGroupImpl;

/**
 * Makes new waypoint objects for the client.
 */
public class ClientWaypointFactoryImpl {
    public static final ClientWaypointFactoryImpl instance = new ClientWaypointFactoryImpl();

    /**
     * A new, not yet stored group with a fresh guid.
     */
    public WaypointGroup createWaypointGroup(String name) {
        return new WaypointGroupImpl(name);
    }
}
