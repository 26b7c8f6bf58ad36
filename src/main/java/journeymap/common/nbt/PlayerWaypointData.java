/*
 * Persists per-player waypoint groups, waypoints and pending waypoints as saved data registered
 * under TYPE, each kept as a map from a player id to that player's own map. Callers fetch the
 * shared instance with getPlayerWaypointData, copy one player's entries out with getRecord, change
 * the ServerWaypointPlayerRecord, and write it back with saveRecord, which replaces that player's
 * three entries and calls method_80. CODEC nests the per-GUID codecs inside per-player maps and
 * rebuilds through fromCodec. A static test instance, when set, takes the place of the server
 * lookup.
 */
package journeymap.common.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import journeymap.api.services.Services;
import journeymap.common.codecs.MiscCodecs;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.nbt.model.PendingWaypointDTO;
import journeymap.common.nbt.model.ServerWaypointPlayerRecord;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_3222;
import net.minecraft.class_4284;

public class PlayerWaypointData extends class_18 {

    // Codecs for persisting player-private and pending waypoint data

    private static final Codec<Map<String, WaypointGroupImpl>> GUID_GROUP_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC);

    private static final Codec<Map<String, WaypointImpl>> GUID_WAYPOINT_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointCodecs.V1_WAYPOINT_CODEC);

    /**
     * Outer key is the player id string and inner key the group GUID, matching the two levels of
     * groupsByPlayer.
     */
    private static final Codec<Map<String, Map<String, WaypointGroupImpl>>> PLAYER_GROUP_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, GUID_GROUP_CODEC);

    private static final Codec<Map<String, Map<String, WaypointImpl>>> PLAYER_WAYPOINT_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, GUID_WAYPOINT_CODEC);

    /**
     * Visibility is written as its enum name() and read back with valueOf, so a stored name that
     * matches no Visibility constant makes valueOf throw during decoding.
     */
    private static final Codec<PendingWaypointDTO> PENDING_WAYPOINT_CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    WaypointCodecs.V1_WAYPOINT_CODEC.fieldOf("waypoint").forGetter(PendingWaypointDTO::waypoint),
                    Codec.STRING.fieldOf("from_player_uuid").forGetter(PendingWaypointDTO::fromPlayerUuid),
                    Codec.STRING.fieldOf("from_player_name").forGetter(PendingWaypointDTO::fromPlayerName),
                    Codec.STRING.fieldOf("visibility").forGetter(dto -> dto.visibility().name())
            ).apply(instance, (waypoint, fromUuid, fromName, vis) ->
                    new PendingWaypointDTO(waypoint, fromUuid, fromName,
                            PendingWaypointDTO.Visibility.valueOf(vis))));

    private static final Codec<Map<String, PendingWaypointDTO>> PLAYER_PENDING_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, PENDING_WAYPOINT_CODEC);

    /**
     * pending_by_player is optional with an empty default, so saved data lacking that field still
     * decodes with no pending waypoints for anyone; the groups and waypoints fields are required.
     */
    private static final Codec<PlayerWaypointData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    PLAYER_GROUP_CODEC.fieldOf("groups_by_player").forGetter(d -> d.groupsByPlayer),
                    PLAYER_WAYPOINT_CODEC.fieldOf("waypoints_by_player").forGetter(d -> d.waypointsByPlayer),
                    MiscCodecs.mutableMapCodec(Codec.STRING, PLAYER_PENDING_CODEC)
                            .optionalFieldOf("pending_by_player", Map.of())
                            .forGetter(d -> d.pendingByPlayer)
            ).apply(instance, PlayerWaypointData::fromCodec)
    );

    public static final class_10741<PlayerWaypointData> TYPE = new class_10741<>(
            "journeymap/player_waypoints",
            PlayerWaypointData::new,
            CODEC,
            class_4284.field_19216
    );

    private final Map<String, Map<String, WaypointGroupImpl>> groupsByPlayer;
    private final Map<String, Map<String, WaypointImpl>> waypointsByPlayer;
    private final Map<String, Map<String, PendingWaypointDTO>> pendingByPlayer;

    // Test hook: if set, getPlayerWaypointData() returns this instance instead of looking up server.
    static PlayerWaypointData testInstance = null;

    /**
     * Starts with three empty mutable maps; TYPE uses this constructor for the empty state.
     */
    public PlayerWaypointData() {
        this(new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    private PlayerWaypointData(Map<String, Map<String, WaypointGroupImpl>> groupsByPlayer,
                               Map<String, Map<String, WaypointImpl>> waypointsByPlayer,
                               Map<String, Map<String, PendingWaypointDTO>> pendingByPlayer) {
        this.groupsByPlayer = groupsByPlayer;
        this.waypointsByPlayer = waypointsByPlayer;
        this.pendingByPlayer = pendingByPlayer;
    }

    private static PlayerWaypointData fromCodec(Map<String, Map<String, WaypointGroupImpl>> groups,
                                                Map<String, Map<String, WaypointImpl>> waypoints,
                                                Map<String, Map<String, PendingWaypointDTO>> pending) {
        // Only the three outer maps are copied into HashMaps; the per-player inner maps stay as
        // decoded until saveRecord replaces a player's entry.
        return new PlayerWaypointData(new HashMap<>(groups), new HashMap<>(waypoints), new HashMap<>(pending));
    }

    // Test hook: call with an in-memory instance, call again with null to reset.
    public static void setTestInstance(PlayerWaypointData instance) {
        testInstance = instance;
    }

    public static PlayerWaypointData getPlayerWaypointData() {
        // A non-null test instance bypasses the server lookup entirely and stays in effect until
        // setTestInstance(null).
        if (testInstance != null) return testInstance;
        return Services.COMMON_SERVICE.getServer().method_30002().method_17983().method_17924(TYPE);
    }

    /**
     * Returns a snapshot of the persisted state as a {@link ServerWaypointPlayerRecord}.
     * The returned record is NOT tied to this object — mutations to the record are not
     * reflected here until {@link #saveRecord} is called.
     */
    public ServerWaypointPlayerRecord getRecord(String playerId) {
        // A player with no stored entries yields a record holding only its id, since each lookup
        // falls back to an empty Map.of().
        ServerWaypointPlayerRecord record = new ServerWaypointPlayerRecord(playerId);
        this.groupsByPlayer.getOrDefault(playerId, Map.of()).values().forEach(record::putGroup);
        this.waypointsByPlayer.getOrDefault(playerId, Map.of()).values().forEach(record::putWaypoint);
        // Pending entries are handed over with their map key as well as the DTO, whereas groups
        // and waypoints pass only their values.
        this.pendingByPlayer.getOrDefault(playerId, Map.of()).forEach(record::putPendingWaypoint);
        return record;
    }

    public ServerWaypointPlayerRecord getRecord(class_3222 player) {
        // Uses the string from method_5845 as the player id key.
        return getRecord(player.method_5845());
    }

    /**
     * Returns the set of all player UUIDs that have any persisted group, waypoint or pending waypoint.
     */
    public Set<String> getAllPlayerUuids() {
        // A HashSet drops duplicates, so a player present in all three maps appears once.
        Set<String> result = new HashSet<>();
        result.addAll(groupsByPlayer.keySet());
        result.addAll(waypointsByPlayer.keySet());
        // A player written by saveRecord with empty collections still counts, because saveRecord
        // stores empty inner maps rather than removing the key.
        result.addAll(pendingByPlayer.keySet());
        return result;
    }

    /**
     * Persists the mutable state from {@code record} back into this SavedData and marks it dirty.
     */
    public void saveRecord(ServerWaypointPlayerRecord record) {
        // Each of the three entries is replaced, not merged, so a group or waypoint removed from
        // the record disappears here too; the HashMap copies keep later edits to the record from
        // reaching this data.
        this.groupsByPlayer.put(record.getPlayerId(), new HashMap<>(record.getGroups()));
        this.waypointsByPlayer.put(record.getPlayerId(), new HashMap<>(record.getWaypoints()));
        this.pendingByPlayer.put(record.getPlayerId(), new HashMap<>(record.getPendingWaypoints()));
        this.method_80();
    }
}
