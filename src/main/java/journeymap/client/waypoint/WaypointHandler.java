/*
 * Routes the client's waypoint and group edits by scope. A singleton holds one Backend, and each
 * of its mutating methods checks whether the scope is server-held. A server scope gets a CRUD
 * action sent through the client dispatcher; any other scope goes straight to WaypointStore or
 * WaypointGroupStore. Waypoints and groups bound for the server are first encoded to tags with
 * their V1 codecs, and both getAvailableScopes and requestScope look for a current player before
 * offering or asking for server scopes.
 */
package journeymap.client.waypoint;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.network.packets.crud.WaypointCrudAction;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * The client's entry point for waypoint changes.
 */
public class WaypointHandler {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final WaypointHandler INSTANCE = new WaypointHandler();
    private final Backend backend = new Backend();

    public static WaypointHandler getInstance() {
        return INSTANCE;
    }

    public Backend getBackend() {
        return backend;
    }

    /**
     * Applies each change to its scope: SELF changes the local stores at once, a server scope
     * sends a CRUD request; the server's answer then updates {@link WaypointScopeSnapshotCache}.
     */
    public static class Backend {
        public WaypointScope getDefaultScope() {
            return WaypointScope.self();
        }

        /**
         * The scopes the manager offers: the local one, and the player's own and the global server
         * ones while in a world.
         */
        public List<WaypointScopeDescriptor> getAvailableScopes() {
            List<WaypointScopeDescriptor> scopes = new ArrayList<>();
            scopes.add(new WaypointScopeDescriptor(WaypointScope.self(), Constants.getString("jm.waypoint.scope.self")));
            class_746 player = class_310.method_1551().field_1724;
            // The two server scopes are added only while a player exists, so the list holds either
            // one entry or three.
            if (player != null) {
                scopes.add(new WaypointScopeDescriptor(WaypointScope.privateScope(player.method_5667()), Constants.getString("jm.waypoint.scope.private")));
                scopes.add(new WaypointScopeDescriptor(WaypointScope.global(), Constants.getString("jm.waypoint.scope.global")));
            }
            return scopes;
        }

        /**
         * Asks the server for a scope's groups and waypoints.
         */
        public void requestScope(WaypointScope scope) {
            // When the client singleton or the player is missing this does nothing, and the
            // snapshot cache keeps whatever it held for the scope, which is empty until a first
            // answer arrives.
            if (JourneymapClient.getInstance() != null && class_310.method_1551().field_1724 != null) {
                JourneymapClient.getInstance().getDispatcher().sendWaypointScopeRequest(scope.type().name(), scope.userId());
            }
        }

        public void saveWaypoint(WaypointScope scope, ClientWaypointImpl waypoint) {
            if (scope.type().isServer()) {
                // Nothing is written locally on this path; the edit shows up only once the
                // server's answer reaches the snapshot cache.
                send(scope, new WaypointCrudAction.SaveWaypoint(encode(ClientWaypointImpl.CODEC, waypoint)));
            } else {
                WaypointStore.getInstance().save(waypoint, true, scope);
            }
        }

        public void deleteWaypoint(WaypointScope scope, String guid) {
            if (scope.type().isServer()) {
                send(scope, new WaypointCrudAction.DeleteWaypoint(guid));
            } else {
                WaypointStore.getInstance().remove(guid, true, scope);
            }
        }

        /**
         * Moves a waypoint to another group of the same scope; global waypoints shown over the
         * local ones stay where they are.
         */
        public void transferWaypoint(WaypointScope scope, String guid, String targetGroupGuid) {
            // Only the guid and the target group go to the server; the local lookup below is not
            // reached.
            if (scope.type().isServer()) {
                send(scope, new WaypointCrudAction.TransferWaypoint(guid, targetGroupGuid));
                return;
            }
            WaypointStore store = WaypointStore.getInstance();
            ClientWaypointImpl waypoint = store.get(guid);
            // An unknown guid is ignored, so nothing is saved for it.
            if (waypoint != null && !store.isGlobalOverlayWaypoint(guid)) {
                waypoint.setGroupId(targetGroupGuid);
                store.save(waypoint, true, scope);
            }
        }

        public void saveGroup(WaypointScope scope, WaypointGroupImpl group) {
            if (scope.type().isServer()) {
                send(scope, new WaypointCrudAction.SaveGroup(encode(WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC, group)));
            } else {
                WaypointGroupStore.getInstance().save(group);
            }
        }

        public void deleteGroup(WaypointScope scope, String guid, boolean deleteWaypoints) {
            if (scope.type().isServer()) {
                send(scope, new WaypointCrudAction.DeleteGroup(guid, deleteWaypoints));
            } else {
                // The deleteWaypoints flag reaches the group store or the server unchanged; what
                // becomes of the group's waypoints is decided there.
                WaypointGroupStore.getInstance().delete(guid, deleteWaypoints);
            }
        }

        private static void send(WaypointScope scope, WaypointCrudAction action) {
            // The scope goes out as its type name and user id, the same pair that requestScope
            // sends.
            JourneymapClient.getInstance().getDispatcher().sendWaypointCrudAction(scope.type().name(), scope.userId(), action);
        }

        private static <T> class_2487 encode(Codec<T> codec, T value) {
            // The result is cast to class_2487, so a codec that encodes to any other tag type
            // throws ClassCastException here; getOrThrow throws on an encoding error, so no action
            // is sent.
            return (class_2487) codec.encodeStart(class_2509.field_11560, value).getOrThrow();
        }
    }
}
