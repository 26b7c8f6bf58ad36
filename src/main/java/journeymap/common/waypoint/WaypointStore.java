package journeymap.common.waypoint;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import journeymap.client.io.FileHandler;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.client.waypoint.WaypointScopeSnapshotCache;
import journeymap.common.Journeymap;
import journeymap.common.codecs.MiscCodecs;

/**
 * The player's local waypoints of the current world, saved in its waypoint folder. Reads answer for
 * the scope chosen in the manager: in SELF (or none) the local waypoints plus the server's global
 * waypoints laid over them read-only, in a server scope that scope's waypoints.
 */
public class WaypointStore {
    private static final Codec<Map<String, ClientWaypointImpl>> FILE_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, ClientWaypointImpl.CODEC);
    private static final WaypointStore INSTANCE = new WaypointStore();

    private final Map<String, ClientWaypointImpl> waypoints = new LinkedHashMap<>();
    private boolean loaded;
    private File loadedDir;
    private WaypointScope activeScope;

    public static WaypointStore getInstance() {
        INSTANCE.ensureLoaded();
        return INSTANCE;
    }

    // Each world has its own waypoints: a change of waypoint folder reloads them, resets the
    // manager's scope, forgets the last server's scopes and asks the server for its global
    // waypoints to lay over them.
    private void ensureLoaded() {
        File dir = FileHandler.getWaypointDir();
        if (loaded && Objects.equals(dir, loadedDir)) {
            return;
        }
        if (loadedDir != null) {
            WaypointScopeSnapshotCache.clear();
        }
        loaded = true;
        loadedDir = dir;
        activeScope = null;
        waypoints.clear();
        if (dir != null) {
            waypoints.putAll(readFile(new File(dir, "waypoints.json"), FILE_CODEC));
            WaypointHandler.getInstance().getBackend().requestScope(WaypointScope.global());
        }
    }

    public ClientWaypointImpl get(String guid) {
        WaypointScope scope = viewScope();
        if (scope.type() == WaypointScope.Type.SELF) {
            ClientWaypointImpl waypoint = waypoints.get(guid);
            return waypoint != null ? waypoint : client(WaypointScopeSnapshotCache.get(WaypointScope.global()).waypoints().get(guid));
        }
        return client(WaypointScopeSnapshotCache.get(scope).waypoints().get(guid));
    }

    public List<ClientWaypointImpl> getAll() {
        WaypointScope scope = viewScope();
        List<ClientWaypointImpl> list = new ArrayList<>();
        if (scope.type() == WaypointScope.Type.SELF) {
            list.addAll(waypoints.values());
            WaypointScopeSnapshotCache.get(WaypointScope.global()).waypoints().values().stream()
                    .filter(w -> !waypoints.containsKey(w.getGuid())).map(WaypointStore::client).forEach(list::add);
        } else {
            WaypointScopeSnapshotCache.get(scope).waypoints().values().stream().map(WaypointStore::client).forEach(list::add);
        }
        return list;
    }

    public WaypointScope getActiveScope() {
        return activeScope;
    }

    /**
     * Switches the manager's view; a server scope is fetched afresh from the server.
     */
    public void setActiveScope(WaypointScope scope) {
        this.activeScope = scope;
        if (scope != null && scope.type().isServer()) {
            WaypointHandler.getInstance().getBackend().requestScope(scope);
        }
    }

    /**
     * The active scope, or SELF (the backend's default scope) when none was chosen.
     */
    public WaypointScope viewScope() {
        return activeScope == null ? WaypointScope.self() : activeScope;
    }

    // Global waypoints are an overlay only over SELF; in a server scope they are that scope's own.
    public boolean isGlobalOverlayWaypoint(String guid) {
        return viewScope().type() == WaypointScope.Type.SELF && !waypoints.containsKey(guid) && WaypointScopeSnapshotCache.get(WaypointScope.global()).waypoints().containsKey(guid);
    }

    /**
     * Saves a waypoint to a scope: SELF keeps it locally, filed in a local group, and writes the
     * world's files when persist is set; a server scope sends it to the server.
     */
    public void save(ClientWaypointImpl waypoint, boolean persist, WaypointScope scope) {
        if (scope != null && scope.type().isServer()) {
            WaypointHandler.getInstance().getBackend().saveWaypoint(scope, waypoint);
            return;
        }
        WaypointGroupStore groups = WaypointGroupStore.getInstance();
        waypoint.setGroupId(groups.resolveGroupIdOrDefault(waypoint.getGroupId()));
        waypoints.put(waypoint.getGuid(), waypoint);
        groups.assign(waypoint.getGuid(), waypoint.getGroupId());
        if (persist) {
            saveToDisk();
            groups.bulkSave();
        }
    }

    /**
     * Deletes a waypoint from a scope, locally or by asking the server.
     */
    public void remove(String guid, boolean persist, WaypointScope scope) {
        if (scope != null && scope.type().isServer()) {
            WaypointHandler.getInstance().getBackend().deleteWaypoint(scope, guid);
            return;
        }
        if (waypoints.remove(guid) != null) {
            WaypointGroupStore.getInstance().unassign(guid);
            if (persist) {
                saveToDisk();
                WaypointGroupStore.getInstance().bulkSave();
            }
        }
    }

    // Moves a local waypoint to another local group without saving.
    void moveLocal(String guid, String groupId) {
        ClientWaypointImpl waypoint = waypoints.get(guid);
        if (waypoint != null) {
            waypoint.setGroupId(groupId);
            WaypointGroupStore.getInstance().assign(guid, groupId);
        }
    }

    /**
     * Writes the local waypoints (never the global overlay) to the world's waypoint folder.
     */
    public void saveToDisk() {
        if (loadedDir != null) {
            writeFile(new File(loadedDir, "waypoints.json"), FILE_CODEC, waypoints);
        }
    }

    private static ClientWaypointImpl client(WaypointImpl waypoint) {
        return waypoint == null || waypoint instanceof ClientWaypointImpl ? (ClientWaypointImpl) waypoint : new ClientWaypointImpl(waypoint);
    }

    /**
     * A JSON map file of the local store; missing or unreadable gives an empty map.
     */
    static <V> Map<String, V> readFile(File file, Codec<Map<String, V>> codec) {
        if (!file.isFile()) {
            return new HashMap<>();
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return codec.parse(JsonOps.INSTANCE, JsonParser.parseReader(reader))
                    .resultOrPartial(err -> Journeymap.getLogger().error("Bad waypoint file {}: {}", file, err))
                    .orElseGet(HashMap::new);
        } catch (IOException | RuntimeException e) {
            Journeymap.getLogger().error("Cannot read waypoint file {}", file, e);
            return new HashMap<>();
        }
    }

    static <V> void writeFile(File file, Codec<Map<String, V>> codec, Map<String, V> values) {
        try {
            Files.createDirectories(file.getParentFile().toPath());
            try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(codec.encodeStart(JsonOps.INSTANCE, values).getOrThrow(), writer);
            }
        } catch (IOException | RuntimeException e) {
            Journeymap.getLogger().error("Cannot write waypoint file {}", file, e);
        }
    }
}
