/*
 * Defines the one codec that maps a WaypointImpl to named fields and back, which the server
 * handler uses to turn waypoints into NBT and to read them from NBT. The fields guid, name, x, y,
 * z, primary_dimension and dimensions must be present. A missing enabled reads as true, a missing
 * group_id as WaypointGroupStore.DEFAULT_ID, a missing color as 0xFFFFFF, and a missing
 * pending_from as null.
 */
package journeymap.common.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Optional;

import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;

/**
 * On decode the dimensions list is copied into a HashSet, so a list such as [a, a, b] becomes {a,
 * b} and its order is lost. A null pendingFrom is written as no pending_from field at all.
 */
public final class WaypointCodecs {
    /**
     * Format 1 of a waypoint, used on disk and on the wire.
     */
    public static final Codec<WaypointImpl> V1_WAYPOINT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("guid").forGetter(WaypointImpl::getGuid),
            Codec.STRING.fieldOf("name").forGetter(WaypointImpl::getName),
            Codec.INT.fieldOf("x").forGetter(w -> w.getBlockPos().method_10263()),
            Codec.INT.fieldOf("y").forGetter(w -> w.getBlockPos().method_10264()),
            Codec.INT.fieldOf("z").forGetter(w -> w.getBlockPos().method_10260()),
            Codec.STRING.fieldOf("primary_dimension").forGetter(WaypointImpl::getPrimaryDimension),
            Codec.STRING.listOf().fieldOf("dimensions").forGetter(w -> new ArrayList<>(w.getDimensions())),
            Codec.BOOL.optionalFieldOf("enabled", true).forGetter(WaypointImpl::isEnabled),
            Codec.STRING.optionalFieldOf("group_id", WaypointGroupStore.DEFAULT_ID).forGetter(WaypointImpl::getGroupId),
            Codec.INT.optionalFieldOf("color", 0xFFFFFF).forGetter(WaypointImpl::getColor),
            Codec.STRING.optionalFieldOf("pending_from").forGetter(w -> Optional.ofNullable(w.getPendingFrom()))
    ).apply(instance, (guid, name, x, y, z, dim, dims, enabled, groupId, color, pendingFrom) ->
            new WaypointImpl(guid, name, x, y, z, dim, new HashSet<>(dims), enabled, groupId, color, pendingFrom.orElse(null))));
}
