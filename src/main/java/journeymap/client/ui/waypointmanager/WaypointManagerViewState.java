package journeymap.client.ui.waypointmanager;

import java.util.List;
import java.util.Set;

/**
 * Everything the manager shows, built in one pass by {@link WaypointManagerQueryService}.
 */
public record WaypointManagerViewState(List<GroupRowState> groups, String selectedGroupGuid, List<WaypointRowState> waypoints,
                                       Set<String> selectedWaypointGuids, boolean allEnabled, boolean selectedGroupEnabled,
                                       String dimensionFilter) {
}
