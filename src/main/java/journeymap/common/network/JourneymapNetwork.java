/*
 * Registers each waypoint packet with Common Network through its type id, class, stream codec and
 * handle method, and does this once at common startup. Every packet that NetworkDispatcher sends
 * to the server and that ServerWaypointHandler sends to clients has its registration here. init
 * must therefore run before either side sends anything.
 */
package journeymap.common.network;

import commonnetwork.api.Network;

import journeymap.common.network.packets.WaypointCrudRequestPacket;
import journeymap.common.network.packets.WaypointCrudResponsePacket;
import journeymap.common.network.packets.WaypointNotificationPacket;
import journeymap.common.network.packets.WaypointPushPacket;
import journeymap.common.network.packets.WaypointQueryPacket;
import journeymap.common.network.packets.WaypointScopeRequestPacket;
import journeymap.common.network.packets.WaypointScopeResponsePacket;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointSettingsUpdatePacket;
import journeymap.common.network.packets.WaypointShareOperationPacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;

/**
 * Registers every packet with Common Network; called once by the common initializer.
 */
public final class JourneymapNetwork {
    /**
     * Each call pairs one packet class with the codec that reads and writes it and the handler
     * that runs on receipt. Adding a packet means adding a line here as well.
     */
    public static void init() {
        // Both FETCH_SHARE_SETTINGS and FETCH_SHARE_TARGETS travel in this one query packet. The
        // replies come back as the settings response and the share-targets response registered
        // below.
        Network.registerPacket(WaypointQueryPacket.type(), WaypointQueryPacket.class, WaypointQueryPacket.STREAM_CODEC, WaypointQueryPacket::handle);
        Network.registerPacket(WaypointSettingsUpdatePacket.type(), WaypointSettingsUpdatePacket.class, WaypointSettingsUpdatePacket.STREAM_CODEC, WaypointSettingsUpdatePacket::handle);
        Network.registerPacket(WaypointSettingsResponsePacket.type(), WaypointSettingsResponsePacket.class, WaypointSettingsResponsePacket.STREAM_CODEC, WaypointSettingsResponsePacket::handle);
        // A single packet carries every share operation: submit, accept or decline pending, and
        // block or unblock a user.
        Network.registerPacket(WaypointShareOperationPacket.type(), WaypointShareOperationPacket.class, WaypointShareOperationPacket.STREAM_CODEC, WaypointShareOperationPacket::handle);
        Network.registerPacket(WaypointShareTargetsResponsePacket.type(), WaypointShareTargetsResponsePacket.class, WaypointShareTargetsResponsePacket.STREAM_CODEC, WaypointShareTargetsResponsePacket::handle);
        Network.registerPacket(WaypointNotificationPacket.type(), WaypointNotificationPacket.class, WaypointNotificationPacket.STREAM_CODEC, WaypointNotificationPacket::handle);
        // A scope request gets back a full scope response. Push packets then carry the later
        // upserts and deletes for that same scope.
        Network.registerPacket(WaypointScopeRequestPacket.type(), WaypointScopeRequestPacket.class, WaypointScopeRequestPacket.STREAM_CODEC, WaypointScopeRequestPacket::handle);
        Network.registerPacket(WaypointScopeResponsePacket.type(), WaypointScopeResponsePacket.class, WaypointScopeResponsePacket.STREAM_CODEC, WaypointScopeResponsePacket::handle);
        Network.registerPacket(WaypointPushPacket.type(), WaypointPushPacket.class, WaypointPushPacket.STREAM_CODEC, WaypointPushPacket::handle);
        // Create, update and delete requests share one packet. Each gets back one response that
        // holds a success or a failure result.
        Network.registerPacket(WaypointCrudRequestPacket.type(), WaypointCrudRequestPacket.class, WaypointCrudRequestPacket.STREAM_CODEC, WaypointCrudRequestPacket::handle);
        Network.registerPacket(WaypointCrudResponsePacket.type(), WaypointCrudResponsePacket.class, WaypointCrudResponsePacket.STREAM_CODEC, WaypointCrudResponsePacket::handle);
    }
}
