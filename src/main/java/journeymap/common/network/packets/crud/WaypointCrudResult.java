/*
 * Encodes and decodes the outcome of a waypoint CRUD action: two ordinals, the Kind and then the
 * WaypointCrudActionType, followed by a Kind-specific payload. decode reads both ordinals before
 * dispatching on Kind alone. It passes the action type into the chosen record's decodePayload
 * because that payload does not carry it.
 */
package journeymap.common.network.packets.crud;

import journeymap.common.network.PacketBounds;

import net.minecraft.class_2487;
import net.minecraft.class_9129;

/**
 * Outcome of a waypoint CRUD action. Wire format: Kind ordinal + actionType ordinal + payload.
 */
public sealed interface WaypointCrudResult {

	/**
	 * Only each constant's ordinal goes on the wire, so inserting or reordering constants changes
	 * how existing values decode.
	 */
	enum Kind { SAVE_SUCCESS, ID_SUCCESS, FAILURE }

	WaypointCrudActionType actionType();
	Kind kind();
	void encodePayload(class_9129 buf);

	static void encode(WaypointCrudResult result, class_9129 buf) {
		buf.method_10804(result.kind().ordinal());
		buf.method_10804(result.actionType().ordinal());
		result.encodePayload(buf);
	}

	/**
	 * Reads in the order encode writes: Kind ordinal, action type ordinal, then payload. For
	 * example, a SAVE_SUCCESS is kind 0, then the action type's ordinal, then the tag.
	 */
	static WaypointCrudResult decode(class_9129 buf) {
		Kind[] kinds = Kind.values();
		Kind kind = kinds[PacketBounds.validateOrdinal(buf.method_10816(), kinds.length, "WaypointCrudResult.Kind")];
		WaypointCrudActionType[] types = WaypointCrudActionType.values();
		WaypointCrudActionType actionType = types[PacketBounds.validateOrdinal(buf.method_10816(), types.length, "WaypointCrudActionType")];
		return switch (kind) {
			case SAVE_SUCCESS -> SaveSuccess.decodePayload(actionType, buf);
			case ID_SUCCESS   -> IdSuccess.decodePayload(actionType, buf);
			case FAILURE      -> Failure.decodePayload(actionType, buf);
		};
	}

	record SaveSuccess(WaypointCrudActionType actionType, class_2487 nbt) implements WaypointCrudResult {
		@Override public Kind kind() { return Kind.SAVE_SUCCESS; }
		@Override public void encodePayload(class_9129 buf) { buf.method_10794(nbt); }
		static SaveSuccess decodePayload(WaypointCrudActionType actionType, class_9129 buf) {
			return new SaveSuccess(actionType, buf.method_10798());
		}
	}

	record IdSuccess(WaypointCrudActionType actionType, String id) implements WaypointCrudResult {
		@Override public Kind kind() { return Kind.ID_SUCCESS; }
		@Override public void encodePayload(class_9129 buf) { buf.method_10814(id); }
		static IdSuccess decodePayload(WaypointCrudActionType actionType, class_9129 buf) {
			return new IdSuccess(actionType, buf.method_19772());
		}
	}

	/**
	 * Carries a message string instead of a tag or id, but still reports which action type failed.
	 */
	record Failure(WaypointCrudActionType actionType, String errorMessage) implements WaypointCrudResult {
		@Override public Kind kind() { return Kind.FAILURE; }
		@Override public void encodePayload(class_9129 buf) { buf.method_10814(errorMessage); }
		static Failure decodePayload(WaypointCrudActionType actionType, class_9129 buf) {
			return new Failure(actionType, buf.method_19772());
		}
	}
}
