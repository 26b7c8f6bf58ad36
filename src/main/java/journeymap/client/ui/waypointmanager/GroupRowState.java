package journeymap.client.ui.waypointmanager;

/**
 * One group row of the manager; color is null for groups without one.
 */
public record GroupRowState(String guid, String name, int count, boolean enabled, boolean nativeGroup, boolean allGroup,
                            Integer color) {
}
