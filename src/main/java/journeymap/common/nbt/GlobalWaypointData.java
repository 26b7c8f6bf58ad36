/*
 * Holds server-wide waypoint groups and waypoints in two maps keyed by GUID and persists them as
 * saved data registered under TYPE. CODEC writes the maps as the "groups" and "waypoints" fields
 * and rebuilds an instance through fromCodec, while the no-arg constructor gives the empty
 * starting state. Callers fetch the shared instance with getGlobalWaypointData and edit it through
 * the put and remove methods, each of which calls method_80 after changing a map.
 */
package journeymap.common.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

import journeymap.api.services.Services;
import journeymap.common.codecs.MiscCodecs;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_4284;

public class GlobalWaypointData extends class_18 {
    private static final Codec<Map<String, WaypointGroupImpl>> GROUPS_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC);

    private static final Codec<Map<String, WaypointImpl>> WAYPOINTS_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointCodecs.V1_WAYPOINT_CODEC);

    private static final Codec<GlobalWaypointData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    GROUPS_CODEC.fieldOf("groups").forGetter(d -> d.groups),
                    WAYPOINTS_CODEC.fieldOf("waypoints").forGetter(d -> d.waypoints)
            ).apply(instance, GlobalWaypointData::fromCodec)
    );

    public static final class_10741<GlobalWaypointData> TYPE = new class_10741<>(
            "journeymap/global_waypoints",
            GlobalWaypointData::new,
            CODEC,
            class_4284.field_19216
    );

    private final Map<String, WaypointGroupImpl> groups;
    private final Map<String, WaypointImpl> waypoints;

    public GlobalWaypointData() {
        this(new HashMap<>(), new HashMap<>());
    }

    private GlobalWaypointData(Map<String, WaypointGroupImpl> groups, Map<String, WaypointImpl> waypoints) {
        this.groups = groups;
        this.waypoints = waypoints;
    }

    /**
     * Copies both decoded maps into fresh HashMaps so the instance owns maps that the put and
     * remove methods can change.
     */
    private static GlobalWaypointData fromCodec(Map<String, WaypointGroupImpl> groups, Map<String, WaypointImpl> waypoints) {
        return new GlobalWaypointData(new HashMap<>(groups), new HashMap<>(waypoints));
    }

    public static GlobalWaypointData getGlobalWaypointData() {
        return Services.COMMON_SERVICE.getServer().method_30002().method_17983().method_17924(TYPE);
    }

    /**
     * Returns the live map, not a copy; edits made through it skip the method_80 call that
     * putGroup and removeGroup make.
     */
    public Map<String, WaypointGroupImpl> getGroups() {
        return this.groups;
    }

    public Map<String, WaypointImpl> getWaypoints() {
        return this.waypoints;
    }

    public void putGroup(WaypointGroupImpl group) {
        // Keyed by getGuid, so putting a second group with an existing GUID replaces the first
        // rather than adding another.
        this.groups.put(group.getGuid(), group);
        this.method_80();
    }

    public void removeGroup(String guid) {
        // An unknown GUID leaves the map unchanged, but method_80 is still called.
        this.groups.remove(guid);
        this.method_80();
    }

    public void putWaypoint(WaypointImpl waypoint) {
        this.waypoints.put(waypoint.getGuid(), waypoint);
        this.method_80();
    }

    public void removeWaypoint(String guid) {
        this.waypoints.remove(guid);
        this.method_80();
    }
}
