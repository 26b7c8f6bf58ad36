/*
 * Encodes and decodes waypoint share requests: submitting waypoints to users, accepting or
 * declining pending shares, and blocking or unblocking a user. encode writes the Type ordinal and
 * delegates to the record's encodePayload; decode reads it back and dispatches to the matching
 * static decodePayload. List fields are written as a count followed by the elements. On decode,
 * every count passes through PacketBounds.validateSize against one of the MAX_ limits before a
 * list is sized from it.
 */
package journeymap.common.network.packets.share;

import java.util.ArrayList;
import java.util.List;

import journeymap.common.network.PacketBounds;

import net.minecraft.class_2487;
import net.minecraft.class_9129;

/**
 * Waypoint share operations. Wire format is a single varInt discriminator (the {@link Type}
 * ordinal) followed by a per-op payload.
 */
public sealed interface WaypointShareOperation {

	enum Type {SUBMIT, ACCEPT_PENDING, DECLINE_PENDING, BLOCK_USER, UNBLOCK_USER}

	/**
	 * In this interface these bound list counts at decode time: MAX_WAYPOINTS and MAX_TARGETS
	 * cover the two Submit lists, and MAX_PENDING covers both the accept and decline lists.
	 */
	int MAX_TARGETS = 256;
	int MAX_WAYPOINTS = 256;
	int MAX_PENDING = 256;

	Type type();
	void encodePayload(class_9129 buf);

	static void encode(WaypointShareOperation op, class_9129 buf) {
		buf.method_10804(op.type().ordinal());
		op.encodePayload(buf);
	}

	static WaypointShareOperation decode(class_9129 buf) {
		Type[] types = Type.values();
		Type t = types[PacketBounds.validateOrdinal(buf.method_10816(), types.length, "WaypointShareOperation.Type")];
		return switch (t) {
			case SUBMIT           -> Submit.decodePayload(buf);
			case ACCEPT_PENDING   -> AcceptPending.decodePayload(buf);
			case DECLINE_PENDING  -> DeclinePending.decodePayload(buf);
			case BLOCK_USER       -> BlockUser.decodePayload(buf);
			case UNBLOCK_USER     -> UnblockUser.decodePayload(buf);
		};
	}

	/** Bulk submit of waypoints to the given targets, or to all known users when {@link #allKnownUsers} is set. */
	record Submit(List<class_2487> waypointNbts, List<String> targetUuids, boolean allKnownUsers) implements WaypointShareOperation {
		@Override public Type type() { return Type.SUBMIT; }
		/**
		 * The layout is count, tags, count, strings, flag. For example, two waypoints and one
		 * target become the int 2, two tags, the int 1, one string, then the boolean.
		 */
		@Override public void encodePayload(class_9129 buf) {
			buf.method_53002(waypointNbts.size());
			for (class_2487 tag : waypointNbts) buf.method_10794(tag);
			buf.method_53002(targetUuids.size());
			for (String uuid : targetUuids) buf.method_10814(uuid);
			buf.method_52964(allKnownUsers);
		}
		static Submit decodePayload(class_9129 buf) {
			// The validated size, not the raw int, sets both the list capacity and the loop count,
			// so an oversized count is checked before anything is allocated.
			int wpSize = PacketBounds.validateSize(buf.readInt(), MAX_WAYPOINTS, "WaypointShareOperation.Submit.waypointNbts");
			List<class_2487> nbts = new ArrayList<>(wpSize);
			for (int i = 0; i < wpSize; i++) nbts.add(buf.method_10798());
			int targetSize = PacketBounds.validateSize(buf.readInt(), MAX_TARGETS, "WaypointShareOperation.Submit.targetUuids");
			List<String> targets = new ArrayList<>(targetSize);
			for (int i = 0; i < targetSize; i++) targets.add(buf.method_19772());
			boolean allKnown = buf.readBoolean();
			return new Submit(nbts, targets, allKnown);
		}
	}

	record AcceptPending(List<String> waypointGuids) implements WaypointShareOperation {
		@Override public Type type() { return Type.ACCEPT_PENDING; }
		@Override public void encodePayload(class_9129 buf) {
			encodeStringList(buf, waypointGuids);
		}
		static AcceptPending decodePayload(class_9129 buf) {
			return new AcceptPending(decodeStringList(buf, "WaypointShareOperation.AcceptPending.waypointGuids"));
		}
	}

	record DeclinePending(List<String> waypointGuids) implements WaypointShareOperation {
		@Override public Type type() { return Type.DECLINE_PENDING; }
		@Override public void encodePayload(class_9129 buf) {
			encodeStringList(buf, waypointGuids);
		}
		static DeclinePending decodePayload(class_9129 buf) {
			return new DeclinePending(decodeStringList(buf, "WaypointShareOperation.DeclinePending.waypointGuids"));
		}
	}

	record BlockUser(String targetUuid) implements WaypointShareOperation {
		@Override public Type type() { return Type.BLOCK_USER; }
		@Override public void encodePayload(class_9129 buf) { buf.method_10814(targetUuid); }
		static BlockUser decodePayload(class_9129 buf) {
			return new BlockUser(buf.method_19772());
		}
	}

	record UnblockUser(String targetUuid) implements WaypointShareOperation {
		@Override public Type type() { return Type.UNBLOCK_USER; }
		@Override public void encodePayload(class_9129 buf) { buf.method_10814(targetUuid); }
		static UnblockUser decodePayload(class_9129 buf) {
			return new UnblockUser(buf.method_19772());
		}
	}

	/**
	 * Shared by AcceptPending and DeclinePending. decodeStringList reads what this writes, so the
	 * count goes first and the strings follow in list order.
	 */
	private static void encodeStringList(class_9129 buf, List<String> items) {
		buf.method_53002(items.size());
		for (String s : items) buf.method_10814(s);
	}

	private static List<String> decodeStringList(class_9129 buf, String fieldName) {
		// fieldName is only passed to validateSize as the label for this list; every caller here
		// shares the MAX_PENDING limit.
		int size = PacketBounds.validateSize(buf.readInt(), MAX_PENDING, fieldName);
		List<String> out = new ArrayList<>(size);
		for (int i = 0; i < size; i++) out.add(buf.method_19772());
		return out;
	}
}
