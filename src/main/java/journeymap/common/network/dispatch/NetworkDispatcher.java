/*
 * Wraps each client request in its C2S packet and sends it with Dispatcher.sendToServer. The
 * share-related calls all funnel through send(), which puts a WaypointShareOperation subtype into
 * one WaypointShareOperationPacket.
 */
package journeymap.common.network.dispatch;

import commonnetwork.api.Dispatcher;

import java.util.List;

import journeymap.common.network.packets.WaypointCrudRequestPacket;
import journeymap.common.network.packets.WaypointQueryPacket;
import journeymap.common.network.packets.WaypointScopeRequestPacket;
import journeymap.common.network.packets.WaypointSettingsUpdatePacket;
import journeymap.common.network.packets.WaypointShareOperationPacket;
import journeymap.common.network.packets.crud.WaypointCrudAction;
import journeymap.common.network.packets.share.WaypointShareOperation;

import net.minecraft.class_2487;

/**
 * Client-side senders: one call per request the screens and the waypoint backend make, each
 * going to the server as its C2S packet.
 */
public class NetworkDispatcher {
    /**
     * An empty scopeUserId is taken by the server as the sender's own scope.
     */
    public void sendWaypointScopeRequest(String scopeType, String scopeUserId) {
        Dispatcher.sendToServer(new WaypointScopeRequestPacket(scopeType, scopeUserId));
    }

    /**
     * The server carries out only GLOBAL actions from operators and PRIVATE actions on the
     * sender's own scope; any other scope gets a Failure response.
     */
    public void sendWaypointCrudAction(String scopeType, String scopeUserId, WaypointCrudAction action) {
        Dispatcher.sendToServer(new WaypointCrudRequestPacket(scopeType, scopeUserId, action));
    }

    /**
     * This and the next method differ only in the QueryType they send.
     */
    public void sendWaypointSettingsRequest() {
        Dispatcher.sendToServer(new WaypointQueryPacket(WaypointQueryPacket.QueryType.FETCH_SHARE_SETTINGS));
    }

    public void sendWaypointShareTargetsRequest() {
        Dispatcher.sendToServer(new WaypointQueryPacket(WaypointQueryPacket.QueryType.FETCH_SHARE_TARGETS));
    }

    /**
     * Both flags are replaced together; the server keeps them only in memory.
     */
    public void sendWaypointSettingsUpdate(boolean acceptShares, boolean chatNotifications) {
        Dispatcher.sendToServer(new WaypointSettingsUpdatePacket(acceptShares, chatNotifications));
    }

    /**
     * With allKnownUsers the server adds to targetUuids every online player, every stored player
     * record and every player with settings, and then removes the sender.
     */
    public void sendWaypointShareSubmit(List<class_2487> waypointNbts, List<String> targetUuids, boolean allKnownUsers) {
        send(new WaypointShareOperation.Submit(waypointNbts, targetUuids, allKnownUsers));
    }

    /**
     * The same guid list goes out as either AcceptPending or DeclinePending, depending on accept.
     */
    public void sendWaypointPendingAction(List<String> waypointGuids, boolean accept) {
        send(accept ? new WaypointShareOperation.AcceptPending(waypointGuids) : new WaypointShareOperation.DeclinePending(waypointGuids));
    }

    /**
     * The block flag selects BlockUser or UnblockUser for the same target.
     */
    public void sendWaypointBlockUser(String targetUuid, boolean block) {
        send(block ? new WaypointShareOperation.BlockUser(targetUuid) : new WaypointShareOperation.UnblockUser(targetUuid));
    }

    private void send(WaypointShareOperation operation) {
        Dispatcher.sendToServer(new WaypointShareOperationPacket(operation));
    }
}
