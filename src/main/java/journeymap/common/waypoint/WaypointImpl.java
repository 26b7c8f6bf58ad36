/*
 * Holds one waypoint. Its guid, name, block position, colour and primary dimension are fixed at
 * construction, while its enabled flag, group id and pending sharer can be set later. Every
 * constructor ends in the full one, which copies the dimension set and always adds the primary
 * dimension to it. The copy constructor turns any Waypoint into this type.
 */
package journeymap.common.waypoint;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import journeymap.api.v2.common.waypoint.Waypoint;

import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * The stored form of a waypoint, used by the client's local store, the server's saved data and
 * the network (through {@link journeymap.common.codecs.WaypointCodecs}).
 */
public class WaypointImpl implements Waypoint {
    private final String guid;
    private final String name;
    /**
     * Stored as whole block coordinates; getBlockPos and getPosition build fresh objects from them
     * on each call.
     */
    private final int x, y, z;
    private final String primaryDimension;
    private final Set<String> dimensions;
    private boolean enabled;
    /**
     * The only link to a group; WaypointStore.save replaces it with a local group before filing a
     * SELF waypoint.
     */
    private String groupId;
    private final int color;
    // Name of the player who shared this waypoint while it waits in a PENDING scope; null otherwise.
    private String pendingFrom;

    public WaypointImpl(String guid, String name, int x, int y, int z, String primaryDimension, Set<String> dimensions,
                        boolean enabled, String groupId, int color, String pendingFrom) {
        this.guid = guid;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.primaryDimension = primaryDimension;
        // Copy then add, so the set always holds the primary dimension: dimensions {"a"} with
        // primary "b" gives {"a", "b"}, and a primary already present is not duplicated.
        this.dimensions = new LinkedHashSet<>(dimensions);
        this.dimensions.add(primaryDimension);
        this.enabled = enabled;
        this.groupId = groupId;
        this.color = color;
        this.pendingFrom = pendingFrom;
    }

    /**
     * A new enabled white waypoint with a fresh guid, shown only in its own dimension and filed in
     * the built-in default group.
     */
    public WaypointImpl(String name, int x, int y, int z, String dimension) {
        this(UUID.randomUUID().toString(), name, x, y, z, dimension, Set.of(dimension), true,
                WaypointGroupStore.DEFAULT_ID, 0xFFFFFF, null);
    }

    /**
     * pendingFrom survives only when copying another WaypointImpl; any other Waypoint gives null.
     */
    public WaypointImpl(Waypoint other) {
        this(other.getGuid(), other.getName(), other.getBlockPos().method_10263(), other.getBlockPos().method_10264(),
                other.getBlockPos().method_10260(), other.getPrimaryDimension(), other.getDimensions(), other.isEnabled(),
                other.getGroupId(), other.getColor(), other instanceof WaypointImpl w ? w.pendingFrom : null);
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public class_2338 getBlockPos() {
        return new class_2338(x, y, z);
    }

    @Override
    public class_243 getPosition() {
        // Gives the centre of the block: block (10, 64, -3) gives (10.5, 64.5, -2.5).
        return new class_243(x + 0.5, y + 0.5, z + 0.5);
    }

    @Override
    public String getPrimaryDimension() {
        return primaryDimension;
    }

    @Override
    public Set<String> getDimensions() {
        // Returns the live set, so changes to it change the waypoint.
        return dimensions;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int getColor() {
        return color;
    }

    public String getPendingFrom() {
        return pendingFrom;
    }

    public void setPendingFrom(String pendingFrom) {
        this.pendingFrom = pendingFrom;
    }

    @Override
    public String toString() {
        return name + " [" + x + ", " + y + ", " + z + "] " + primaryDimension;
    }
}
