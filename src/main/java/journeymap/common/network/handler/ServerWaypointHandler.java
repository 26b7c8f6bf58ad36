/*
 * Runs on the server for per-player share settings, share submission into pending lists, accepting
 * or declining those shares, scope reads, and CRUD actions on the global scope or a player's
 * private scope. Settings are created with both flags true the first time settings(..) is called,
 * while canShare treats a player with no entry as accepting everything. Waypoint changes go
 * through a WaypointScopeSnapshot built on the group and waypoint maps of GlobalWaypointData or of
 * a player record. After that come the save call and then WaypointPushPacket updates to the
 * clients that see the scope. Waypoints and groups move as NBT through the V1 codecs, using encode
 * and decode.
 */
package journeymap.common.network.handler;

import com.mojang.serialization.Codec;

import commonnetwork.api.Dispatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import journeymap.api.services.Services;
import journeymap.common.Journeymap;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.nbt.GlobalWaypointData;
import journeymap.common.nbt.PlayerWaypointData;
import journeymap.common.nbt.model.PendingWaypointDTO;
import journeymap.common.nbt.model.ServerWaypointPlayerRecord;
import journeymap.common.network.packets.WaypointCrudRequestPacket;
import journeymap.common.network.packets.WaypointCrudResponsePacket;
import journeymap.common.network.packets.WaypointNotificationPacket;
import journeymap.common.network.packets.WaypointPushPacket;
import journeymap.common.network.packets.WaypointScopeRequestPacket;
import journeymap.common.network.packets.WaypointScopeResponsePacket;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointSettingsUpdatePacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;
import journeymap.common.network.packets.crud.WaypointCrudAction;
import journeymap.common.network.packets.crud.WaypointCrudResult;
import journeymap.common.network.packets.share.WaypointShareOperation;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeSnapshot;

import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The server side of waypoint sharing and server-held scopes. Share settings live in memory while
 * the server runs; waypoints go to {@link GlobalWaypointData} and {@link PlayerWaypointData}.
 */
public class ServerWaypointHandler {
    /**
     * Keyed by player id. The keys also act as a list of known users: allKnownUsers shares go to
     * every id in this map.
     */
    private final Map<String, Settings> settings = new ConcurrentHashMap<>();

    /**
     * With these defaults, a player not seen before accepts shares and gets chat lines. blocked
     * maps each blocked id to the name shown in the settings reply and keeps the order in which
     * ids were blocked.
     */
    private static final class Settings {
        boolean acceptShares = true;
        boolean chatNotifications = true;
        final Map<String, String> blocked = new LinkedHashMap<>();
    }

    /**
     * Creates and stores a default entry on first access. Even a read-only call therefore adds the
     * player to settings.keySet().
     */
    private Settings settings(String playerId) {
        return settings.computeIfAbsent(playerId, id -> new Settings());
    }

    public void onSettingsRequest(class_3222 player) {
        Settings s = settings(player.method_5845());
        List<WaypointSettingsResponsePacket.BlockedEntry> blocked = new ArrayList<>();
        // The blocked list is sent in insertion order, and a user blocked again keeps their
        // original place.
        s.blocked.forEach((uuid, name) -> blocked.add(new WaypointSettingsResponsePacket.BlockedEntry(uuid, name)));
        Dispatcher.sendToClient(new WaypointSettingsResponsePacket(s.acceptShares, s.chatNotifications, blocked), player);
    }

    /**
     * Both flags are overwritten together; the block list stays as it is.
     */
    public void onSettingsUpdate(class_3222 player, WaypointSettingsUpdatePacket packet) {
        Settings s = settings(player.method_5845());
        s.acceptShares = packet.isAcceptShares();
        s.chatNotifications = packet.isChatNotifications();
    }

    public void onBlockUser(class_3222 player, String targetUuid, boolean block) {
        Settings s = settings(player.method_5845());
        if (block) {
            class_3222 target = onlinePlayer(targetUuid);
            // The stored name is the target's profile name when they are online and the raw id
            // string otherwise. Blocking again replaces the name, and unblocking an id that is not
            // present does nothing.
            s.blocked.put(targetUuid, target != null ? name(target) : targetUuid);
        } else {
            s.blocked.remove(targetUuid);
        }
    }

    /**
     * A target receives shares from a sender when it accepts shares and has not blocked the sender.
     */
    public boolean canShare(String senderId, String targetId) {
        // This uses get rather than settings(), so checking a target with no entry neither creates
        // one nor refuses the share. No entry means allowed.
        Settings t = settings.get(targetId);
        return t == null || (t.acceptShares && !t.blocked.containsKey(senderId));
    }

    public void onShareTargetsRequest(class_3222 player) {
        // Only online players other than the requester are listed, each with a flag saying whether
        // they currently accept shares from the requester.
        List<WaypointShareTargetsResponsePacket.PlayerEntry> entries = new ArrayList<>();
        for (class_3222 other : server().method_3760().method_14571()) {
            if (other != player) {
                entries.add(new WaypointShareTargetsResponsePacket.PlayerEntry(other.method_5845(), name(other), canShare(player.method_5845(), other.method_5845())));
            }
        }
        Dispatcher.sendToClient(new WaypointShareTargetsResponsePacket(entries), player);
    }

    /**
     * Files a pending copy of each shared waypoint for every target that may receive it, and tells
     * the online ones. Global waypoints are never shared.
     */
    public void onShareSubmit(class_3222 sender, WaypointShareOperation.Submit submit) {
        String senderId = sender.method_5845();
        String senderName = name(sender);
        Map<String, WaypointImpl> globals = GlobalWaypointData.getGlobalWaypointData().getWaypoints();
        List<WaypointImpl> shared = new ArrayList<>();
        for (class_2487 tag : submit.waypointNbts()) {
            // A tag that fails to decode is logged by decode and skipped, and a waypoint whose
            // guid is among the global waypoints is dropped. Each waypoint kept is copied, and the
            // copy's pendingFrom is set to the sender's name.
            decode(WaypointCodecs.V1_WAYPOINT_CODEC, tag).filter(w -> !globals.containsKey(w.getGuid())).ifPresent(w -> {
                WaypointImpl copy = new WaypointImpl(w);
                copy.setPendingFrom(senderName);
                shared.add(copy);
            });
        }
        // With nothing left to share, no record is touched and no one is notified.
        if (shared.isEmpty()) {
            return;
        }
        PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
        // The LinkedHashSet makes a repeated target id be processed once, in first-seen order.
        Set<String> targets = new LinkedHashSet<>(submit.targetUuids());
        // The target list is widened to online players, stored records and settings keys, and the
        // sender is removed only in this branch. A sender who names themselves in targetUuids is
        // kept as a target.
        if (submit.allKnownUsers()) {
            server().method_3760().method_14571().forEach(p -> targets.add(p.method_5845()));
            targets.addAll(data.getAllPlayerUuids());
            targets.addAll(settings.keySet());
            targets.remove(senderId);
        }
        for (String targetId : targets) {
            // A refusal is only logged; the sender gets no reply about it.
            if (!canShare(senderId, targetId)) {
                Journeymap.getLogger().info("{} does not accept waypoint shares from {}", targetId, senderName);
                continue;
            }
            ServerWaypointPlayerRecord record = data.getRecord(targetId);
            // Pending entries are keyed by waypoint guid. Sharing the same waypoint again, from
            // anyone, replaces the earlier entry together with its sender.
            shared.forEach(w -> record.putPendingWaypoint(w.getGuid(), new PendingWaypointDTO(w, senderId, senderName, PendingWaypointDTO.Visibility.PRIVATE)));
            // The target's record is saved before any notification goes out, so an offline target
            // finds the share later.
            data.saveRecord(record);
            class_3222 target = onlinePlayer(targetId);
            if (target != null) {
                // One notification is sent per waypoint. The chat line is also sent per waypoint,
                // and only when chatNotifications is on; reading that flag through settings()
                // creates a default entry for the target.
                for (WaypointImpl w : shared) {
                    Dispatcher.sendToClient(new WaypointNotificationPacket(senderName, encode(WaypointCodecs.V1_WAYPOINT_CODEC, w)), target);
                    if (settings(targetId).chatNotifications) {
                        target.method_7353(class_2561.method_43469("jm.waypoint.share.received", senderName, w.getName()), false);
                    }
                }
            }
        }
    }

    /**
     * Accepting moves the pending entries into the player's own server waypoints, declining drops
     * them; the player's client gets both changes pushed.
     */
    public void onPendingAction(class_3222 player, List<String> waypointGuids, boolean accept) {
        PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
        ServerWaypointPlayerRecord record = data.getRecord(player);
        List<String> removed = new ArrayList<>();
        List<class_2487> accepted = new ArrayList<>();
        for (String guid : waypointGuids) {
            // Guids with no pending entry are skipped and do not appear in the DELETE push.
            PendingWaypointDTO pending = record.removePendingWaypoint(guid);
            if (pending == null) {
                continue;
            }
            removed.add(guid);
            if (accept) {
                // The accepted copy has its pendingFrom cleared. It moves to the default group
                // when its group id names no group in the receiver's record, for example a group
                // guid that exists only for the sender.
                WaypointImpl w = new WaypointImpl(pending.waypoint());
                w.setPendingFrom(null);
                if (!record.getGroups().containsKey(w.getGroupId())) {
                    w.setGroupId(WaypointGroupStore.DEFAULT_ID);
                }
                // putWaypoint runs on a snapshot built from the record's own group and waypoint
                // maps, which saveRecord then stores.
                new WaypointScopeSnapshot(record.getGroups(), record.getWaypoints()).putWaypoint(w);
                accepted.add(encode(WaypointCodecs.V1_WAYPOINT_CODEC, w));
            }
        }
        // If none of the guids were pending, nothing is saved or pushed.
        if (removed.isEmpty()) {
            return;
        }
        data.saveRecord(record);
        String id = player.method_5845();
        // The PENDING cache drops every removed guid, accepted or declined. Only the accepted
        // waypoints go into PRIVATE, in a second push.
        Dispatcher.sendToClient(new WaypointPushPacket(WaypointPushPacket.Action.DELETE, WaypointScope.Type.PENDING.name(), id, null, removed), player);
        if (!accepted.isEmpty()) {
            Dispatcher.sendToClient(new WaypointPushPacket(WaypointPushPacket.Action.UPSERT, WaypointScope.Type.PRIVATE.name(), id, accepted, null), player);
        }
    }

    /**
     * Answers with the scope's groups and waypoints: a player may read only their own PENDING and
     * PRIVATE scopes, and everyone the GLOBAL one.
     */
    public void onScopeRequest(class_3222 player, WaypointScopeRequestPacket packet) {
        WaypointScope scope;
        try {
            // An unknown scope type is logged and gets no reply at all.
            scope = WaypointScope.of(packet.getScopeType(), packet.getScopeUserId());
        } catch (IllegalArgumentException e) {
            Journeymap.getLogger().warn("{} asked for unknown waypoint scope {}", name(player), packet.getScopeType());
            return;
        }
        String id = player.method_5845();
        List<class_2487> groups = new ArrayList<>();
        List<class_2487> waypoints = new ArrayList<>();
        // An empty user id counts as the requester's own; for example, PRIVATE with "" reads the
        // requester's record.
        boolean own = scope.userId().isEmpty() || scope.userId().equals(id);
        switch (scope.type()) {
            // GLOBAL ignores the user id and is filled for any requester.
            case GLOBAL -> {
                GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
                global.getGroups().values().forEach(g -> groups.add(encode(WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC, g)));
                global.getWaypoints().values().forEach(w -> waypoints.add(encode(WaypointCodecs.V1_WAYPOINT_CODEC, w)));
            }
            case PRIVATE -> {
                if (own) {
                    ServerWaypointPlayerRecord record = PlayerWaypointData.getPlayerWaypointData().getRecord(id);
                    record.getGroups().values().forEach(g -> groups.add(encode(WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC, g)));
                    record.getWaypoints().values().forEach(w -> waypoints.add(encode(WaypointCodecs.V1_WAYPOINT_CODEC, w)));
                }
            }
            case PENDING -> {
                if (own) {
                    // Pending waypoints are sent as copies with pendingFrom set to the stored
                    // sender name.
                    PlayerWaypointData.getPlayerWaypointData().getRecord(id).getPendingWaypoints().values().forEach(p -> {
                        WaypointImpl w = new WaypointImpl(p.waypoint());
                        w.setPendingFrom(p.fromPlayerName());
                        waypoints.add(encode(WaypointCodecs.V1_WAYPOINT_CODEC, w));
                    });
                }
            }
            // A SELF request gets no reply.
            case SELF -> {
                return;
            }
        }
        // For someone else's PRIVATE or PENDING scope, the reply is empty lists under that user's
        // id. A GLOBAL request naming another user is also logged, but it still carries the global
        // data.
        if (!own) {
            Journeymap.getLogger().warn("{} may not read the {} waypoints of {}", name(player), scope.type(), scope.userId());
        }
        // When the scope is the requester's own, the reply names the requester's id, so an empty
        // id arrives at the client as a concrete one.
        Dispatcher.sendToClient(new WaypointScopeResponsePacket(scope.type().name(), own ? id : scope.userId(), groups, waypoints), player);
    }

    /**
     * Applies a change to the GLOBAL scope (operators only) or to the sender's own PRIVATE scope,
     * answers with the result and pushes the waypoint changes to the players who see that scope.
     */
    public void onCrudRequest(class_3222 player, WaypointCrudRequestPacket packet) {
        WaypointCrudAction action = packet.getAction();
        String id = player.method_5845();
        WaypointScope.Type type = null;
        // An unknown type name leaves type null, which falls through to the last refusal below.
        try {
            type = WaypointScope.Type.valueOf(packet.getScopeType());
        } catch (IllegalArgumentException ignored) {
        }
        String refusal = null;
        // Only GLOBAL for operators, and PRIVATE with an empty or matching user id, get past this
        // check. PENDING, SELF and unknown types are always refused.
        if (type == WaypointScope.Type.GLOBAL) {
            if (!Services.COMMON_SERVICE.isOp(player)) {
                refusal = "Only operators can change global waypoints";
            }
        } else if (type == WaypointScope.Type.PRIVATE) {
            if (!packet.getScopeUserId().isEmpty() && !packet.getScopeUserId().equals(id)) {
                refusal = "Cannot change another player's waypoints";
            }
        } else {
            refusal = "Waypoint scope " + packet.getScopeType() + " cannot be changed on the server";
        }
        if (refusal != null) {
            // A refusal echoes the raw scope type string, because type may be null here.
            Dispatcher.sendToClient(new WaypointCrudResponsePacket(new WaypointCrudResult.Failure(action.type(), refusal), packet.getScopeType()), player);
            return;
        }

        WaypointScopeSnapshot data;
        Runnable commit;
        List<class_3222> audience;
        // GLOBAL changes are committed with the global data's method_80 and pushed to every online
        // player. PRIVATE changes save the sender's record and are pushed only to the sender.
        if (type == WaypointScope.Type.GLOBAL) {
            GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
            data = new WaypointScopeSnapshot(global.getGroups(), global.getWaypoints());
            commit = global::method_80;
            audience = server().method_3760().method_14571();
        } else {
            PlayerWaypointData playerData = PlayerWaypointData.getPlayerWaypointData();
            ServerWaypointPlayerRecord record = playerData.getRecord(id);
            data = new WaypointScopeSnapshot(record.getGroups(), record.getWaypoints());
            commit = () -> playerData.saveRecord(record);
            audience = List.of(player);
        }
        List<class_2487> upserts = new ArrayList<>();
        List<String> deletes = new ArrayList<>();
        // apply changes the snapshot and fills upserts and deletes with what clients must change.
        WaypointCrudResult result = apply(action, data, upserts, deletes);
        // Every failure branch in apply returns before changing anything, so skipping the commit
        // leaves the stored data as it was.
        if (!(result instanceof WaypointCrudResult.Failure)) {
            commit.run();
        }
        // The sender gets the result first and the pushes after it, as the sender is also in the
        // audience. On failure both lists are empty, so no push follows.
        Dispatcher.sendToClient(new WaypointCrudResponsePacket(result, type.name()), player);
        for (class_3222 p : audience) {
            // Global pushes carry an empty user id, and private pushes carry the sender's id.
            String userId = type == WaypointScope.Type.GLOBAL ? "" : id;
            if (!upserts.isEmpty()) {
                Dispatcher.sendToClient(new WaypointPushPacket(WaypointPushPacket.Action.UPSERT, type.name(), userId, upserts, null), p);
            }
            if (!deletes.isEmpty()) {
                Dispatcher.sendToClient(new WaypointPushPacket(WaypointPushPacket.Action.DELETE, type.name(), userId, null, deletes), p);
            }
        }
    }

    /**
     * Each case checks its inputs first and returns a Failure before touching data. On success it
     * records the waypoint tags to upsert and the guids to delete.
     */
    private static WaypointCrudResult apply(WaypointCrudAction action, WaypointScopeSnapshot data, List<class_2487> upserts, List<String> deletes) {
        Map<String, WaypointGroupImpl> groups = data.groups();
        Map<String, WaypointImpl> waypoints = data.waypoints();
        switch (action) {
            case WaypointCrudAction.SaveWaypoint a -> {
                Optional<WaypointImpl> decoded = decode(WaypointCodecs.V1_WAYPOINT_CODEC, a.nbt());
                if (decoded.isEmpty()) {
                    return failure(action, "Invalid waypoint data");
                }
                WaypointImpl w = decoded.get();
                // A group id that names no group in this scope is replaced with the default group
                // id.
                if (!groups.containsKey(w.getGroupId())) {
                    w.setGroupId(WaypointGroupStore.DEFAULT_ID);
                }
                data.putWaypoint(w);
                class_2487 tag = encode(WaypointCodecs.V1_WAYPOINT_CODEC, w);
                upserts.add(tag);
                return new WaypointCrudResult.SaveSuccess(action.type(), tag);
            }
            case WaypointCrudAction.DeleteWaypoint a -> {
                // A null from removeWaypoint means the guid did not exist, and nothing was
                // removed.
                if (data.removeWaypoint(a.guid()) == null) {
                    return failure(action, "No waypoint " + a.guid());
                }
                deletes.add(a.guid());
                return new WaypointCrudResult.IdSuccess(action.type(), a.guid());
            }
            case WaypointCrudAction.TransferWaypoint a -> {
                WaypointImpl w = waypoints.get(a.guid());
                if (w == null) {
                    return failure(action, "No waypoint " + a.guid());
                }
                // The default group id is accepted even when the groups map has no entry for it.
                if (!groups.containsKey(a.targetGroupGuid()) && !WaypointGroupStore.DEFAULT_ID.equals(a.targetGroupGuid())) {
                    return failure(action, "No group " + a.targetGroupGuid());
                }
                w.setGroupId(a.targetGroupGuid());
                data.putWaypoint(w);
                class_2487 tag = encode(WaypointCodecs.V1_WAYPOINT_CODEC, w);
                upserts.add(tag);
                return new WaypointCrudResult.SaveSuccess(action.type(), tag);
            }
            case WaypointCrudAction.SaveGroup a -> {
                Optional<WaypointGroupImpl> decoded = decode(WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC, a.nbt());
                if (decoded.isEmpty()) {
                    return failure(action, "Invalid group data");
                }
                // The server's own waypoints decide what the group holds, not the client's list.
                WaypointGroupImpl g = decoded.get();
                // For example, if the client sends [a, b] and only waypoint c has this group's
                // guid, the stored group holds [c].
                g.getWaypointIds().clear();
                waypoints.values().stream().filter(w -> g.getGuid().equals(w.getGroupId())).forEach(w -> g.getWaypointIds().add(w.getGuid()));
                // The group is put straight into the groups map and not into upserts, so only the
                // sender learns of it, through the response.
                groups.put(g.getGuid(), g);
                return new WaypointCrudResult.SaveSuccess(action.type(), encode(WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC, g));
            }
            case WaypointCrudAction.DeleteGroup a -> {
                if (groups.remove(a.guid()) == null) {
                    return failure(action, "No group " + a.guid());
                }
                // The loop runs over a copy because waypoints.remove changes the map during
                // iteration.
                for (WaypointImpl w : new ArrayList<>(waypoints.values())) {
                    if (!a.guid().equals(w.getGroupId())) {
                        continue;
                    }
                    // Waypoints of the deleted group either go with it into deletes or move to the
                    // default group and into upserts.
                    if (a.deleteWaypoints()) {
                        waypoints.remove(w.getGuid());
                        deletes.add(w.getGuid());
                    } else {
                        w.setGroupId(WaypointGroupStore.DEFAULT_ID);
                        data.putWaypoint(w);
                        upserts.add(encode(WaypointCodecs.V1_WAYPOINT_CODEC, w));
                    }
                }
                return new WaypointCrudResult.IdSuccess(action.type(), a.guid());
            }
        }
    }

    private static WaypointCrudResult failure(WaypointCrudAction action, String why) {
        return new WaypointCrudResult.Failure(action.type(), why);
    }

    private static MinecraftServer server() {
        return Services.COMMON_SERVICE.getServer();
    }

    /**
     * An id that UUID.fromString rejects gives null instead of an exception.
     */
    private static class_3222 onlinePlayer(String uuid) {
        try {
            return server().method_3760().method_14602(UUID.fromString(uuid));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String name(class_3222 player) {
        return player.method_7334().name();
    }

    /**
     * getOrThrow lets an encoding error escape from the calling handler; the result is cast to
     * class_2487.
     */
    private static <T> class_2487 encode(Codec<T> codec, T value) {
        return (class_2487) codec.encodeStart(class_2509.field_11560, value).getOrThrow();
    }

    /**
     * resultOrPartial logs the error and still returns a partial result when there is one. The
     * Optional is empty only when nothing could be decoded.
     */
    private static <T> Optional<T> decode(Codec<T> codec, class_2487 tag) {
        return codec.parse(class_2509.field_11560, tag)
                .resultOrPartial(err -> Journeymap.getLogger().warn("Undecodable waypoint data: {}", err));
    }
}
