package journeymap.client.ui.waypointmanager;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * What the user has chosen in the manager: the group, the ticked waypoints, the search text and the
 * dimension filter.
 */
public record WaypointManagerSelectionSnapshot(String selectedGroupGuid, Set<String> selectedWaypointGuids, String search,
                                               String dimensionFilter) {

    /**
     * Keeps only the ticked waypoints that are still among the visible rows.
     */
    public Set<String> retainSelected(List<WaypointRowState> rows) {
        return rows.stream().map(WaypointRowState::guid).filter(selectedWaypointGuids::contains).collect(Collectors.toSet());
    }
}
