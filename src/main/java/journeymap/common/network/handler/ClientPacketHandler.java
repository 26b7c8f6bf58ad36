package journeymap.common.network.handler;

import java.util.List;

import journeymap.client.Constants;
import journeymap.client.log.ChatLog;
import journeymap.client.waypoint.PendingBadgeState;
import journeymap.client.waypoint.WaypointScopeSnapshotCache;
import journeymap.client.waypoint.WaypointShareTargetsCache;
import journeymap.common.network.packets.WaypointCrudResponsePacket;
import journeymap.common.network.packets.WaypointNotificationPacket;
import journeymap.common.network.packets.WaypointPushPacket;
import journeymap.common.network.packets.WaypointScopeResponsePacket;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;
import journeymap.common.network.packets.crud.WaypointCrudActionType;
import journeymap.common.network.packets.crud.WaypointCrudResult;
import journeymap.common.waypoint.WaypointScope;

import net.minecraft.class_310;

/**
 * The client side of every S2C waypoint packet: fills the client's caches from the server's
 * answers and pushes.
 */
public class ClientPacketHandler {
    // Static because the settings packet hands its reply to a fresh handler, and the settings popup
    // reads it without one.
    private static volatile WaypointSettingsResponsePacket lastSettingsResponse;

    public static WaypointSettingsResponsePacket getLastSettingsResponse() {
        return lastSettingsResponse;
    }

    public static void setLastSettingsResponse(WaypointSettingsResponsePacket response) {
        lastSettingsResponse = response;
    }

    public void onWaypointSettingsResponse(WaypointSettingsResponsePacket packet) {
        lastSettingsResponse = packet;
    }

    public void onWaypointShareTargets(WaypointShareTargetsResponsePacket packet) {
        WaypointShareTargetsCache.update(packet.getEntries());
    }

    public void onWaypointScopeResponse(WaypointScopeResponsePacket packet) {
        WaypointScope scope = scope(packet.getScopeType(), packet.getScopeUserId());
        if (scope != null) {
            WaypointScopeSnapshotCache.update(scope, packet.getGroups(), packet.getWaypoints());
        }
    }

    public void onWaypointPush(WaypointPushPacket packet) {
        WaypointScope scope = scope(packet.getScopeType(), packet.getScopeUserId());
        if (scope == null) {
            return;
        }
        switch (packet.getAction()) {
            case UPSERT -> WaypointScopeSnapshotCache.upsertWaypoints(scope, packet.getWaypoints());
            case DELETE -> WaypointScopeSnapshotCache.removeWaypoints(scope, packet.getGuids());
        }
    }

    /**
     * A success updates the scope's cached copy; a refusal is shown to the player.
     */
    public void onWaypointCrudResponse(WaypointCrudResponsePacket packet) {
        WaypointScope scope = scope(packet.getScopeType(), "");
        if (scope == null) {
            return;
        }
        switch (packet.getResult()) {
            case WaypointCrudResult.SaveSuccess s -> {
                if (s.actionType() == WaypointCrudActionType.SAVE_GROUP) {
                    WaypointScopeSnapshotCache.upsertGroup(scope, s.nbt());
                } else {
                    WaypointScopeSnapshotCache.upsertWaypoints(scope, List.of(s.nbt()));
                }
            }
            case WaypointCrudResult.IdSuccess s -> {
                if (s.actionType() == WaypointCrudActionType.DELETE_GROUP) {
                    WaypointScopeSnapshotCache.removeGroup(scope, s.id());
                } else {
                    WaypointScopeSnapshotCache.removeWaypoints(scope, List.of(s.id()));
                }
            }
            case WaypointCrudResult.Failure f -> ChatLog.announceError(Constants.getString("jm.waypoint.crud.failed", f.errorMessage()));
        }
    }

    /**
     * Marks the pending badge; the server sends the chat line itself when the player asked for it.
     */
    public void onWaypointNotification(WaypointNotificationPacket packet) {
        PendingBadgeState.set();
    }

    /**
     * The scope a packet names, null for an unknown type. Replies may leave the user id empty for
     * the player's own scopes.
     */
    private static WaypointScope scope(String scopeType, String scopeUserId) {
        var player = class_310.method_1551().field_1724;
        String userId = (scopeUserId == null || scopeUserId.isEmpty()) && player != null ? player.method_5845() : scopeUserId;
        try {
            return WaypointScope.of(scopeType, userId);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
