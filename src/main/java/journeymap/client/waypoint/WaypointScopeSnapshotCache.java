package journeymap.client.waypoint;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import journeymap.common.Journeymap;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeSnapshot;

import net.minecraft.class_2487;
import net.minecraft.class_2509;

/**
 * The client's copy of each server-held scope, filled from scope responses, pushes and CRUD
 * results. Each change replaces the scope's snapshot and runs the scope's one-shot callback.
 */
public final class WaypointScopeSnapshotCache {
    private static final Map<WaypointScope, WaypointScopeSnapshot> SNAPSHOTS = new ConcurrentHashMap<>();
    private static final Map<WaypointScope, Runnable> CALLBACKS = new ConcurrentHashMap<>();

    /**
     * An empty snapshot until the server has answered for the scope.
     */
    public static WaypointScopeSnapshot get(WaypointScope scope) {
        return SNAPSHOTS.getOrDefault(scope, WaypointScopeSnapshot.empty());
    }

    /**
     * Runs once, on the scope's next update, then is dropped.
     */
    public static void setOnScopeUpdate(WaypointScope scope, Runnable callback) {
        CALLBACKS.put(scope, callback);
    }

    /**
     * Replaces the whole scope with a scope response's groups and waypoints.
     */
    public static void update(WaypointScope scope, List<class_2487> groups, List<class_2487> waypoints) {
        WaypointScopeSnapshot snapshot = WaypointScopeSnapshot.empty();
        groups.forEach(tag -> decode(WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC, tag, g -> snapshot.groups().put(g.getGuid(), g)));
        waypoints.forEach(tag -> decode(ClientWaypointImpl.CODEC, tag, w -> snapshot.waypoints().put(w.getGuid(), w)));
        publish(scope, snapshot);
    }

    /**
     * Adds or replaces waypoints, keeping the groups' waypoint lists in step with each waypoint's
     * group.
     */
    public static void upsertWaypoints(WaypointScope scope, List<class_2487> waypoints) {
        WaypointScopeSnapshot snapshot = copy(scope);
        waypoints.forEach(tag -> decode(ClientWaypointImpl.CODEC, tag, snapshot::putWaypoint));
        publish(scope, snapshot);
    }

    public static void removeWaypoints(WaypointScope scope, Collection<String> guids) {
        WaypointScopeSnapshot snapshot = copy(scope);
        guids.forEach(snapshot::removeWaypoint);
        publish(scope, snapshot);
    }

    public static void upsertGroup(WaypointScope scope, class_2487 tag) {
        WaypointScopeSnapshot snapshot = copy(scope);
        decode(WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC, tag, g -> snapshot.groups().put(g.getGuid(), g));
        publish(scope, snapshot);
    }

    /**
     * Drops a group; its waypoints stay only if the server still has them (it pushes those).
     */
    public static void removeGroup(WaypointScope scope, String guid) {
        WaypointScopeSnapshot snapshot = copy(scope);
        snapshot.groups().remove(guid);
        publish(scope, snapshot);
    }

    /**
     * Forgets every scope, as when leaving a server.
     */
    public static void clear() {
        SNAPSHOTS.clear();
        CALLBACKS.clear();
    }

    // Readers may be iterating the current snapshot, so every change goes to a copy.
    private static WaypointScopeSnapshot copy(WaypointScope scope) {
        WaypointScopeSnapshot old = get(scope);
        Map<String, WaypointGroupImpl> groups = new LinkedHashMap<>();
        old.groups().forEach((guid, g) -> groups.put(guid, copyGroup(g)));
        return new WaypointScopeSnapshot(groups, new LinkedHashMap<>(old.waypoints()));
    }

    private static WaypointGroupImpl copyGroup(WaypointGroupImpl group) {
        var codec = WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC;
        return codec.encodeStart(class_2509.field_11560, group).flatMap(tag -> codec.parse(class_2509.field_11560, tag)).getOrThrow();
    }

    private static <T> void decode(Codec<T> codec, class_2487 tag, Consumer<T> sink) {
        codec.parse(class_2509.field_11560, tag)
                .ifSuccess(sink)
                .ifError(err -> Journeymap.getLogger().warn("Skipping undecodable waypoint data: {}", err.message()));
    }

    private static void publish(WaypointScope scope, WaypointScopeSnapshot snapshot) {
        SNAPSHOTS.put(scope, snapshot);
        Runnable callback = CALLBACKS.remove(scope);
        if (callback != null) {
            callback.run();
        }
    }
}
