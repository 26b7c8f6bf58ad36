/*
 * Encodes and decodes waypoint and group CRUD requests. encode writes the action's type ordinal,
 * then hands the buffer to the record's own encodePayload. decode reads the ordinal, picks the
 * enum constant and dispatches to the matching record's static decodePayload. Nothing on the wire
 * separates fields, so each record's encodePayload and decodePayload must touch the buffer in the
 * same order and with the same types.
 */
package journeymap.common.network.packets.crud;

import journeymap.common.network.PacketBounds;

import net.minecraft.class_2487;
import net.minecraft.class_9129;

/**
 * Action requests for waypoint / group CRUD. Wire format: varInt {@link WaypointCrudActionType}
 * ordinal followed by a per-action payload.
 */
public sealed interface WaypointCrudAction {

	WaypointCrudActionType type();

	void encodePayload(class_9129 buf);

	/**
	 * The ordinal goes first because decode needs it to choose which record reads the rest;
	 * reordering WaypointCrudActionType constants changes the number each action sends.
	 */
	static void encode(WaypointCrudAction action, class_9129 buf) {
		buf.method_10804(action.type().ordinal());
		action.encodePayload(buf);
	}

	static WaypointCrudAction decode(class_9129 buf) {
		WaypointCrudActionType[] types = WaypointCrudActionType.values();
		// The value returned by PacketBounds.validateOrdinal, not the raw read, indexes the values
		// array.
		WaypointCrudActionType t = types[PacketBounds.validateOrdinal(buf.method_10816(), types.length, "WaypointCrudActionType")];
		// A switch expression over an enum with no default must name every constant, so adding an
		// action type will not compile until a case is added here.
		return switch (t) {
			case SAVE_WAYPOINT   -> SaveWaypoint.decodePayload(buf);
			case DELETE_WAYPOINT -> DeleteWaypoint.decodePayload(buf);
			case SAVE_GROUP      -> SaveGroup.decodePayload(buf);
			case DELETE_GROUP    -> DeleteGroup.decodePayload(buf);
			case TRANSFER_WAYPOINT -> TransferWaypoint.decodePayload(buf);
		};
	}

	record SaveWaypoint(class_2487 nbt) implements WaypointCrudAction {
		@Override public WaypointCrudActionType type() { return WaypointCrudActionType.SAVE_WAYPOINT; }
		@Override public void encodePayload(class_9129 buf) { buf.method_10794(nbt); }
		static SaveWaypoint decodePayload(class_9129 buf) {
			return new SaveWaypoint(buf.method_10798());
		}
	}

	record DeleteWaypoint(String guid) implements WaypointCrudAction {
		@Override public WaypointCrudActionType type() { return WaypointCrudActionType.DELETE_WAYPOINT; }
		@Override public void encodePayload(class_9129 buf) { buf.method_10814(guid); }
		static DeleteWaypoint decodePayload(class_9129 buf) {
			return new DeleteWaypoint(buf.method_19772());
		}
	}

	record SaveGroup(class_2487 nbt) implements WaypointCrudAction {
		@Override public WaypointCrudActionType type() { return WaypointCrudActionType.SAVE_GROUP; }
		@Override public void encodePayload(class_9129 buf) { buf.method_10794(nbt); }
		static SaveGroup decodePayload(class_9129 buf) {
			return new SaveGroup(buf.method_10798());
		}
	}

	record DeleteGroup(String guid, boolean deleteWaypoints) implements WaypointCrudAction {
		@Override public WaypointCrudActionType type() { return WaypointCrudActionType.DELETE_GROUP; }
		@Override public void encodePayload(class_9129 buf) {
			buf.method_10814(guid);
			buf.method_52964(deleteWaypoints);
		}
		static DeleteGroup decodePayload(class_9129 buf) {
			// Arguments are evaluated left to right, so the string is read before the boolean,
			// matching the write order in encodePayload.
			return new DeleteGroup(buf.method_19772(), buf.readBoolean());
		}
	}

	record TransferWaypoint(String guid, String targetGroupGuid) implements WaypointCrudAction {
		@Override public WaypointCrudActionType type() { return WaypointCrudActionType.TRANSFER_WAYPOINT; }
		@Override public void encodePayload(class_9129 buf) {
			buf.method_10814(guid);
			buf.method_10814(targetGroupGuid);
		}
		static TransferWaypoint decodePayload(class_9129 buf) {
			// The first read becomes guid and the second becomes targetGroupGuid, mirroring the
			// two writes above.
			return new TransferWaypoint(buf.method_19772(), buf.method_19772());
		}
	}
}
