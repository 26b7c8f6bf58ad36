/*
 * Builds a read-only snapshot of the waypoint manager screen from the group and waypoint stores
 * plus a selection snapshot. buildViewState builds the group rows first: fixed native rows, then
 * custom groups that are filtered and sorted. It then resolves the selected group against those
 * rows and builds that group's waypoint rows, filtered by dimension, search text and scope and
 * sorted by the group's own settings. Sort key and direction are string display settings: only
 * "count" or "dist" picks the alternate key, and only "desc" in any case reverses the order. The
 * static helpers are also usable on their own for sorting and sort-state checks.
 */
package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.JourneymapClient;
import journeymap.common.helper.DimensionHelper;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_310;
import net.minecraft.class_3544;
import net.minecraft.class_746;

public class WaypointManagerQueryService {

    /**
     * Order matters here: the selected GUID is resolved against the freshly built group rows
     * before buildWaypointRows looks that group up directly. Selected waypoints are then trimmed
     * by retainSelected to those still present in the visible rows.
     */
    public WaypointManagerViewState buildViewState(WaypointManagerSelectionSnapshot selection) {
        List<GroupRowState> groups = buildGroupRows(selection);
        String selectedGroupGuid = normalizeSelectedGroupGuid(selection.selectedGroupGuid(), groups);
        List<WaypointRowState> waypoints = buildWaypointRows(selectedGroupGuid, selection);
        Set<String> selectedWaypointGuids = selection.retainSelected(waypoints);
        // A filter that class_3544.method_15438 accepts is reported as "all" in the view state.
        String dimensionFilter = class_3544.method_15438(selection.dimensionFilter()) ? "all" : selection.dimensionFilter();
        return new WaypointManagerViewState(
                groups,
                selectedGroupGuid,
                waypoints,
                selectedWaypointGuids,
                isAllEnabled(waypoints),
                isSelectedGroupEnabled(selectedGroupGuid, groups),
                dimensionFilter);
    }

    private List<GroupRowState> buildGroupRows(WaypointManagerSelectionSnapshot selection) {
        WaypointGroupStore store = WaypointGroupStore.getInstance();
        List<GroupRowState> rows = new ArrayList<>();
        // Display settings are stored as strings, and Boolean.parseBoolean returns true only for
        // "true" in any case, so any other stored value means the flag is off.
        boolean hideEmpty = Boolean.parseBoolean(WaypointGroupStore.getDisplaySetting("hide_empty", "false"));
        boolean hideAll = Boolean.parseBoolean(WaypointGroupStore.getDisplaySetting("hide_all", "false"));
        boolean hideEmptyDeath = Boolean.parseBoolean(WaypointGroupStore.getDisplaySetting("hide_empty_death", "false"));
        boolean hideEmptyTemp = Boolean.parseBoolean(WaypointGroupStore.getDisplaySetting("hide_empty_temp", "false"));
        // Native groups get their own fixed rows below, so this set keeps them out of the sorted
        // custom list and prevents duplicate rows.
        Set<String> nativeGuids = Set.of(
                WaypointGroupStore.ALL.getGuid(),
                WaypointGroupStore.DEFAULT.getGuid(),
                WaypointGroupStore.DEATH.getGuid(),
                WaypointGroupStore.TEMP.getGuid());
        String sort = WaypointGroupStore.getDisplaySetting("sort", "name");
        String sortDir = WaypointGroupStore.getDisplaySetting("sort_type", "asc");
        // Any sort value other than "count", including unknown ones, falls back to name order.
        List<WaypointGroup> sortedGroups = "count".equals(sort)
                ? sortGroupsByCount(store.getAll(), sortDir)
                : sortGroupsByName(store.getAll(), sortDir);
        // Row order is fixed as ALL, DEFAULT, DEATH, TEMP, then custom groups in sorted order.
        // Only the ALL row is flagged as the all-group, and only it is read with get rather than
        // getNullable.
        if (!hideAll) {
            rows.add(toGroupRow(store.get(WaypointGroupStore.ALL.getGuid()), true, true));
        }
        WaypointGroupImpl defaultGroup = store.getNullable(WaypointGroupStore.DEFAULT.getGuid());
        if (defaultGroup != null) {
            rows.add(toGroupRow(defaultGroup, true, false));
        }
        WaypointGroupImpl deathGroup = store.getNullable(WaypointGroupStore.DEATH.getGuid());
        // The death row needs three things: the group exists, it is either non-empty or
        // hide_empty_death is off, and the client state handler allows death points.
        if (deathGroup != null && (!hideEmptyDeath || !deathGroup.getWaypointIds().isEmpty())
                && JourneymapClient.getInstance().getStateHandler().isAllowDeathPoints()) {
            rows.add(toGroupRow(deathGroup, true, false));
        }
        WaypointGroupImpl tempGroup = store.getNullable(WaypointGroupStore.TEMP.getGuid());
        if (tempGroup != null && (!hideEmptyTemp || !tempGroup.getWaypointIds().isEmpty())) {
            rows.add(toGroupRow(tempGroup, true, false));
        }
        // Custom groups are dropped when empty if hide_empty is set. Global overlay groups are
        // dropped whenever they are empty, regardless of that setting.
        sortedGroups.stream()
                .filter(group -> !nativeGuids.contains(group.getGuid()))
                .filter(group -> !hideEmpty || !group.getWaypointIds().isEmpty())
                .filter(group -> !WaypointGroupStore.getInstance().isGlobalOverlayGroup(group.getGuid())
                        || !group.getWaypointIds().isEmpty())
                .map(group -> toGroupRow(group, false, false))
                .forEach(rows::add);
        store.bulkSave();
        return rows;
    }

    /**
     * Only WaypointGroupImpl instances supply a color, so rows for other WaypointGroup types carry
     * null.
     */
    private GroupRowState toGroupRow(WaypointGroup group, boolean nativeGroup, boolean allGroup) {
        Integer color = null;
        if (group instanceof WaypointGroupImpl) {
            color = ((WaypointGroupImpl) group).getColor();
        }
        return new GroupRowState(
                group.getGuid(),
                group.getName(),
                groupCount(group),
                group.isEnabled(),
                nativeGroup,
                allGroup,
                color);
    }

    /**
     * The group is fetched with get, so groupGuid is expected to be one that
     * normalizeSelectedGroupGuid resolved from the built rows.
     */
    private List<WaypointRowState> buildWaypointRows(String groupGuid, WaypointManagerSelectionSnapshot selection) {
        WaypointGroupImpl group = WaypointGroupStore.getInstance().get(groupGuid);

        class_310 minecraft = class_310.method_1551();
        class_746 player = minecraft.field_1724;
        String search = selection.search();
        // The group's own dimDisplay setting is the default filter. When managerDimensionFocus is
        // on and a player exists, the player's current dimension key replaces it.
        String dim = group.getSettings().getDisplaySetting("dimDisplay", "all");
        if (JourneymapClient.getInstance().getWaypointProperties().managerDimensionFocus.get() && player != null) {
            dim = DimensionHelper.getDimKeyName(player.method_73183().method_27983());
        }
        String filteredDim = dim;
        // Ids the waypoint store no longer resolves are skipped. The dimension test passes
        // everything for "all" or null; otherwise the waypoint's dimensions must contain the key.
        // Search is a case-insensitive substring match on the name using Locale.ROOT. Distance
        // from the player is truncated to int, so 12.9 blocks becomes 12; with no player it is 0.
        List<WaypointRowState> rows = group.getWaypointIds().stream()
                .map(id -> WaypointStore.getInstance().get(id))
                .filter(Objects::nonNull)
                .filter(waypoint -> "all".equals(filteredDim) || filteredDim == null || waypoint.getDimensions().contains(filteredDim))
                .filter(waypoint -> class_3544.method_15438(search)
                        || waypoint.getName().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))
                .map(waypoint -> new WaypointRowState(
                        waypoint.getGuid(),
                        waypoint,
                        waypoint.getName(),
                        player == null ? 0 : (int) player.method_73189().method_1022(waypoint.getPosition()),
                        waypoint.isEnabled(),
                        selection.selectedWaypointGuids().contains(waypoint.getGuid())))
                .toList();
        String sort = group.getSettings().getDisplaySetting("wp_sort", "name");
        String sortDir = group.getSettings().getDisplaySetting("wp_sort_type", "asc");
        List<WaypointRowState> sorted = "dist".equals(sort)
                ? sortWaypointsByDistance(rows, sortDir)
                : sortWaypointsByName(rows, sortDir);
        // The scope filter runs after sorting, so it keeps the sorted order. When only global
        // waypoints are allowed and the active scope is null or SELF, only global overlay
        // waypoints remain.
        boolean globalWaypointsOnly = JourneymapClient.getInstance().getStateHandler().isGlobalWaypointsOnly();
        WaypointScope activeScope = WaypointStore.getInstance().getActiveScope();
        if (globalWaypointsOnly && (activeScope == null || activeScope.type() == WaypointScope.Type.SELF)) {
            sorted = sorted.stream()
                    .filter(row -> WaypointStore.getInstance().isGlobalOverlayWaypoint(row.waypoint().getGuid()))
                    .toList();
        }
        return sorted;
    }

    public static List<WaypointGroup> sortGroupsByName(List<WaypointGroup> list, String sortDir) {
        return sortGroups(list, sortDir, Comparator.comparing(group ->
                WaypointGroupStore.displayName(group).toLowerCase(Locale.ROOT)));
    }

    public static List<WaypointGroup> sortGroupsByCount(List<WaypointGroup> list, String sortDir) {
        return sortGroups(list, sortDir, Comparator.comparingInt(WaypointManagerQueryService::groupCount));
    }

    public static List<WaypointRowState> sortWaypointsByName(List<WaypointRowState> list, String sortDir) {
        return sortWaypoints(list, sortDir, Comparator.comparing(row -> row.name().toLowerCase(Locale.ROOT)));
    }

    public static List<WaypointRowState> sortWaypointsByDistance(List<WaypointRowState> list, String sortDir) {
        return sortWaypoints(list, sortDir, Comparator.comparingInt(WaypointRowState::distance));
    }

    /**
     * An empty row list yields DEFAULT's GUID. A requested GUID that is null or not among the rows
     * yields the first row, which is ALL unless hide_all is set. For example, the GUID of a
     * deleted group resolves to the first row.
     */
    public static String normalizeSelectedGroupGuid(String requestedGuid, List<GroupRowState> groups) {
        if (groups.isEmpty()) {
            return WaypointGroupStore.DEFAULT.getGuid();
        }
        boolean exists = groups.stream().anyMatch(group -> group.guid().equals(requestedGuid));
        if (exists) {
            return requestedGuid;
        }
        return groups.get(0).guid();
    }

    /**
     * An empty list returns false, so a group with no visible waypoints never reads as all
     * enabled.
     */
    public static boolean isAllEnabled(List<WaypointRowState> rows) {
        return !rows.isEmpty() && rows.stream().allMatch(WaypointRowState::enabled);
    }

    /**
     * A null selection, the ALL group, or a GUID not found among the rows all count as enabled.
     */
    public static boolean isSelectedGroupEnabled(String selectedGroupGuid, List<GroupRowState> groups) {
        if (selectedGroupGuid == null) {
            return true;
        }
        if (WaypointGroupStore.ALL.getGuid().equals(selectedGroupGuid)) {
            return true;
        }
        return groups.stream()
                .filter(row -> selectedGroupGuid.equals(row.guid()))
                .findFirst()
                .map(GroupRowState::enabled)
                .orElse(true);
    }


    /**
     * Any column that is not the active group sort reports true, meaning ascending. For the active
     * column, the result is true only when sort_type equals "asc" exactly.
     */
    public boolean getGroupSortDir(String value) {
        String sort = WaypointGroupStore.getDisplaySetting("sort", "name");
        if (sort.equals(value)) {
            String sortDir = WaypointGroupStore.getDisplaySetting("sort_type", "asc");
            return sortDir.equals("asc");
        }
        return true;
    }

    public boolean isGroupSortedBy(String value) {
        return WaypointGroupStore.getDisplaySetting("sort", "name").equals(value);
    }

    /**
     * Same rule as getGroupSortDir, but reads the wp_sort and wp_sort_type keys from the given
     * group's own settings.
     */
    public boolean getWaypointSortDir(String value, WaypointGroupImpl group) {
        String sort = group.getSettings().getDisplaySetting("wp_sort", "name");
        if (sort.equals(value)) {
            String sortDir = group.getSettings().getDisplaySetting("wp_sort_type", "asc");
            return sortDir.equals("asc");
        }
        return true;
    }

    public boolean isWaypointSortedBy(String value, WaypointGroupImpl group) {
        return group.getSettings().getDisplaySetting("wp_sort", "name").equals(value);
    }

    /**
     * Sorts a copy, so the caller's list is never reordered. List.sort is stable, so groups with
     * equal keys keep their input order in both directions.
     */
    private static List<WaypointGroup> sortGroups(List<WaypointGroup> list, String sortDir, Comparator<WaypointGroup> comparator) {
        List<WaypointGroup> sorted = new ArrayList<>(list);
        if ("desc".equalsIgnoreCase(sortDir)) {
            sorted.sort(comparator.reversed());
        } else {
            sorted.sort(comparator);
        }
        return sorted;
    }

    private static List<WaypointRowState> sortWaypoints(List<WaypointRowState> list, String sortDir, Comparator<WaypointRowState> comparator) {
        List<WaypointRowState> sorted = new ArrayList<>(list);
        if ("desc".equalsIgnoreCase(sortDir)) {
            sorted.sort(comparator.reversed());
        } else {
            sorted.sort(comparator);
        }
        return sorted;
    }

    /**
     * A WaypointGroupImpl reports its own count(); any other WaypointGroup is counted by the size
     * of its waypoint id list.
     */
    private static int groupCount(WaypointGroup group) {
        if (group instanceof WaypointGroupImpl) {
            return ((WaypointGroupImpl) group).count();
        }
        return group.getWaypointIds().size();
    }
}
