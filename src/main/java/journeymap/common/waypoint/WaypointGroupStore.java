package journeymap.common.waypoint;

import com.mojang.serialization.Codec;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.io.FileHandler;
import journeymap.client.waypoint.WaypointScopeSnapshotCache;
import journeymap.common.codecs.MiscCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;

/**
 * The player's local waypoint groups of the current world (saved in its waypoint folder), with the
 * built-in groups ALL, DEFAULT, DEATH and TEMP. Reads answer for the manager's active scope: in
 * SELF the local groups plus the server's global groups laid over them read-only, in a server
 * scope that scope's groups. The ALL group always lists every waypoint of the view and carries
 * the store-wide display settings (sort, sort_type, hide_*, default_group).
 */
public class WaypointGroupStore {
    public static final String ALL_ID = "journeymap_all";
    public static final String DEFAULT_ID = "journeymap_default";
    public static final String DEATH_ID = "journeymap_death";
    public static final String TEMP_ID = "journeymap_temp";
    private static final Set<String> NATIVE_IDS = Set.of(ALL_ID, DEFAULT_ID, DEATH_ID, TEMP_ID);

    public static final WaypointGroupImpl ALL = new WaypointGroupImpl(ALL_ID, "All", true);
    public static final WaypointGroupImpl DEFAULT = new WaypointGroupImpl(DEFAULT_ID, "Default", false);
    public static final WaypointGroupImpl DEATH = new WaypointGroupImpl(DEATH_ID, "Death", true);
    public static final WaypointGroupImpl TEMP = new WaypointGroupImpl(TEMP_ID, "Temp", true);

    private static final Codec<Map<String, WaypointGroupImpl>> FILE_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC);
    private static final WaypointGroupStore INSTANCE = new WaypointGroupStore();

    private final Map<String, WaypointGroupImpl> groups = new LinkedHashMap<>();
    private boolean loaded;
    private File loadedDir;

    public static WaypointGroupStore getInstance() {
        INSTANCE.ensureLoaded();
        return INSTANCE;
    }

    // Each world has its own groups: a change of waypoint folder reloads them.
    private void ensureLoaded() {
        File dir = FileHandler.getWaypointDir();
        if (loaded && Objects.equals(dir, loadedDir)) {
            return;
        }
        loaded = true;
        loadedDir = dir;
        groups.clear();
        for (WaypointGroupImpl g : List.of(ALL, DEFAULT, DEATH, TEMP)) {
            groups.put(g.getGuid(), new WaypointGroupImpl(g.getGuid(), g.getName(), g.isLocked()));
        }
        if (dir != null) {
            groups.putAll(WaypointStore.readFile(new File(dir, "groups.json"), FILE_CODEC));
        }
    }

    public List<WaypointGroup> getAll() {
        List<WaypointGroup> list = new ArrayList<>();
        list.add(all());
        WaypointScope scope = WaypointStore.getInstance().viewScope();
        if (scope.type() == WaypointScope.Type.SELF) {
            groups.values().stream().filter(g -> !ALL_ID.equals(g.getGuid())).forEach(list::add);
            overlay().values().stream().filter(g -> !groups.containsKey(g.getGuid())).forEach(list::add);
        } else {
            WaypointScopeSnapshotCache.get(scope).groups().values().stream()
                    .filter(g -> !ALL_ID.equals(g.getGuid())).forEach(list::add);
        }
        return list;
    }

    /**
     * The group, or the built-in default group when the view has no such group.
     */
    public WaypointGroupImpl get(String guid) {
        WaypointGroupImpl group = getNullable(guid);
        return group != null ? group : groups.get(DEFAULT_ID);
    }

    public WaypointGroupImpl getNullable(String guid) {
        if (ALL_ID.equals(guid)) {
            return all();
        }
        WaypointScope scope = WaypointStore.getInstance().viewScope();
        if (scope.type() == WaypointScope.Type.SELF) {
            WaypointGroupImpl group = groups.get(guid);
            return group != null ? group : overlay().get(guid);
        }
        return WaypointScopeSnapshotCache.get(scope).groups().get(guid);
    }

    public boolean isGlobalOverlayGroup(String guid) {
        return WaypointStore.getInstance().viewScope().type() == WaypointScope.Type.SELF && !groups.containsKey(guid) && overlay().containsKey(guid);
    }

    /**
     * The local group a waypoint may be filed in: the given one when it is a local group other than
     * ALL, else the group new waypoints go to.
     */
    public String resolveGroupIdOrDefault(String groupId) {
        return groupId != null && !ALL_ID.equals(groupId) && groups.containsKey(groupId)
                ? groupId : getNewWaypointDefaultGroup().getGuid();
    }

    /**
     * Adds or replaces a local group and saves.
     */
    public void save(WaypointGroupImpl group) {
        groups.put(group.getGuid(), group);
        bulkSave();
    }

    /**
     * Deletes a local group. A built-in group stays and only loses its waypoints; another group's
     * waypoints are deleted with it or, when not, moved to the group new waypoints go to.
     */
    public void delete(String guid, boolean deleteWaypoints) {
        WaypointGroupImpl group = groups.get(guid);
        if (group == null || ALL_ID.equals(guid)) {
            return;
        }
        boolean purge = isNative(group);
        if (!purge) {
            groups.remove(guid);
            if (guid.equals(getDisplaySetting("default_group", DEFAULT_ID))) {
                setDisplaySetting("default_group", DEFAULT_ID);
            }
        }
        WaypointStore store = WaypointStore.getInstance();
        for (String id : List.copyOf(group.getWaypointIds())) {
            if (purge || deleteWaypoints) {
                store.remove(id, false, WaypointScope.self());
            } else {
                store.moveLocal(id, getNewWaypointDefaultGroup().getGuid());
            }
        }
        group.getWaypointIds().clear();
        store.saveToDisk();
        bulkSave();
    }

    /**
     * Writes the local groups (never the global overlay) to the world's waypoint folder.
     */
    public void bulkSave() {
        if (loadedDir != null) {
            WaypointStore.writeFile(new File(loadedDir, "groups.json"), FILE_CODEC, groups);
        }
    }

    // Files a local waypoint in exactly one local group.
    void assign(String waypointGuid, String groupId) {
        unassign(waypointGuid);
        WaypointGroupImpl group = groups.get(groupId);
        if (group != null) {
            group.getWaypointIds().add(waypointGuid);
        }
    }

    void unassign(String waypointGuid) {
        groups.values().forEach(g -> g.getWaypointIds().remove(waypointGuid));
    }

    private WaypointGroupImpl all() {
        WaypointGroupImpl all = groups.get(ALL_ID);
        all.getWaypointIds().clear();
        WaypointStore.getInstance().getAll().forEach(w -> all.getWaypointIds().add(w.getGuid()));
        return all;
    }

    private static Map<String, WaypointGroupImpl> overlay() {
        return WaypointScopeSnapshotCache.get(WaypointScope.global()).groups();
    }

    public static boolean isNative(WaypointGroup group) {
        return NATIVE_IDS.contains(group.getGuid());
    }

    /**
     * Built-in groups show their translated name, others their own.
     */
    public static String displayName(WaypointGroup group) {
        return isNative(group) ? Constants.getString("jm.waypoint.group." + group.getGuid().substring("journeymap_".length())) : group.getName();
    }

    public static String getDisplaySetting(String key, String fallback) {
        return getInstance().groups.get(ALL_ID).getSettings().getDisplaySetting(key, fallback);
    }

    public static void setDisplaySetting(String key, String value) {
        getInstance().groups.get(ALL_ID).getSettings().setDisplaySetting(key, value);
    }

    /**
     * The local group chosen as default_group, or the built-in default group.
     */
    public static WaypointGroupImpl getNewWaypointDefaultGroup() {
        WaypointGroupStore store = getInstance();
        WaypointGroupImpl group = store.groups.get(getDisplaySetting("default_group", DEFAULT_ID));
        return group != null && !ALL_ID.equals(group.getGuid()) ? group : store.groups.get(DEFAULT_ID);
    }
}
