package journeymap.common.network.packets.crud;

/**
 * Kind of waypoint CRUD request; the ordinal is the wire value, so new constants go at the end.
 */
public enum WaypointCrudActionType {
	SAVE_WAYPOINT,
	DELETE_WAYPOINT,
	SAVE_GROUP,
	DELETE_GROUP,
	TRANSFER_WAYPOINT
}
