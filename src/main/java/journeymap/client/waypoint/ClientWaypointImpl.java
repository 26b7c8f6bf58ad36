package journeymap.client.waypoint;

import com.mojang.serialization.Codec;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.class_2338;

/**
 * The client's waypoint: what the local store holds and the manager shows.
 */
public class ClientWaypointImpl extends WaypointImpl {
    /**
     * The same format as {@link WaypointCodecs#V1_WAYPOINT_CODEC}, so the server reads what this
     * writes.
     */
    public static final Codec<ClientWaypointImpl> CODEC = WaypointCodecs.V1_WAYPOINT_CODEC.xmap(ClientWaypointImpl::new, w -> w);

    public ClientWaypointImpl(Waypoint waypoint) {
        super(waypoint);
    }

    /**
     * A new waypoint at a block, filed in the group new waypoints go to.
     */
    public ClientWaypointImpl(String name, class_2338 pos, String dimension) {
        super(name, pos.method_10263(), pos.method_10264(), pos.method_10260(), dimension);
        this.setGroupId(WaypointGroupStore.getNewWaypointDefaultGroup().getGuid());
    }
}
