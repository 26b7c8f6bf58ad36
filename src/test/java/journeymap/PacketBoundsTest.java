/*
 * Checks the waypoint packets' stream codecs in two ways. Each packet, across the variants of
 * every action and operation, must encode to the same bytes after a round trip through Network.
 * Decoders must refuse out-of-range ordinals and oversized list lengths with an
 * IllegalArgumentException whose message names the field. Comparing encoded bytes keeps the check
 * independent of the packets' equals methods.
 */
package journeymap;

import commonnetwork.api.Network;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import journeymap.common.network.packets.*;
import journeymap.common.network.packets.crud.WaypointCrudAction.*;
import journeymap.common.network.packets.crud.WaypointCrudResult.*;
import journeymap.common.network.packets.share.WaypointShareOperation.*;

import net.minecraft.class_2487;
import net.minecraft.class_5455;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

import static journeymap.common.network.packets.crud.WaypointCrudActionType.*;
import static org.junit.jupiter.api.Assertions.*;

class PacketBoundsTest extends HostTest {
    @SuppressWarnings("unchecked")
    static byte[] bytes(Object p) throws Exception {
        var buf = new class_9129(Unpooled.buffer(), class_5455.BUILTIN);
        ((class_9139<class_9129, Object>) p.getClass().getField("STREAM_CODEC").get(null)).encode(buf, p);
        // Returns the readable bytes of the wrapped netty buffer, which is exactly what encode
        // wrote.
        return ByteBufUtil.getBytes(buf.field_11695);
    }

    @Test
    void everyPacketRoundTrips() throws Exception {
        var tag = new class_2487();
        tag.method_10569("x", 5);
        var ids = List.of("a", "b");
        // Covers a null tag, empty strings, and an AcceptPending of 256 ids, one fewer than the
        // 257 that is refused for the other share lists below.
        for (Object p : List.of(new WaypointNotificationPacket("Bob", tag), new WaypointNotificationPacket("Bob", null),
                new WaypointPushPacket(WaypointPushPacket.Action.DELETE, "PRIVATE", "u", List.of(tag), ids),
                new WaypointQueryPacket(WaypointQueryPacket.QueryType.FETCH_SHARE_TARGETS), new WaypointScopeRequestPacket("GLOBAL", "u"),
                new WaypointScopeResponsePacket("GLOBAL", "", List.of(tag), List.of(tag, tag)), new WaypointSettingsUpdatePacket(false, true),
                new WaypointSettingsResponsePacket(true, false, List.of(new WaypointSettingsResponsePacket.BlockedEntry("u", "Bob"))),
                new WaypointShareTargetsResponsePacket(List.of(new WaypointShareTargetsResponsePacket.PlayerEntry("u", "Bob", true))),
                new WaypointCrudRequestPacket("", "", new SaveWaypoint(tag)), new WaypointCrudRequestPacket("", "", new DeleteWaypoint("a")),
                new WaypointCrudRequestPacket("", "", new SaveGroup(tag)), new WaypointCrudRequestPacket("", "", new DeleteGroup("a", true)),
                new WaypointCrudRequestPacket("", "", new TransferWaypoint("a", "b")),
                new WaypointCrudResponsePacket(new SaveSuccess(SAVE_GROUP, tag), "GLOBAL"),
                new WaypointCrudResponsePacket(new IdSuccess(DELETE_GROUP, "a"), ""), new WaypointCrudResponsePacket(new Failure(TRANSFER_WAYPOINT, "no"), ""),
                new WaypointShareOperationPacket(new Submit(List.of(tag), ids, true)),
                new WaypointShareOperationPacket(new AcceptPending(Collections.nCopies(256, "a"))), new WaypointShareOperationPacket(new DeclinePending(ids)),
                new WaypointShareOperationPacket(new BlockUser("u")), new WaypointShareOperationPacket(new UnblockUser("u")))) {
            // On failure the message names the packet class.
            assertArrayEquals(bytes(p), bytes(Network.roundTrip(p)), p.getClass().getSimpleName());
        }
    }

    /**
     * Writes raw bytes through write; decoding them must throw IllegalArgumentException with field
     * in its message, and field also labels the assertion.
     */
    static void refused(class_9139<class_9129, ?> codec, String field, Consumer<class_9129> write) {
        var buf = new class_9129(Unpooled.buffer(), class_5455.BUILTIN);
        write.accept(buf);
        assertTrue(assertThrows(IllegalArgumentException.class, () -> codec.decode(buf)).getMessage().contains(field), field);
    }

    @Test
    void badOrdinalsAndOversizedListsAreRefused() {
        // Push action ordinal 2 is out of range.
        refused(WaypointPushPacket.STREAM_CODEC, "PushPacket.Action", b -> b.method_10804(2));
        // Action 0 and two empty strings reach the waypoint list, whose length of 4097 is refused.
        refused(WaypointPushPacket.STREAM_CODEC, "PushPacket.waypoints", b -> b.method_10804(0).method_10814("").method_10814("").method_10804(4097));
        refused(WaypointCrudRequestPacket.STREAM_CODEC, "WaypointCrudActionType", b -> b.method_10814("").method_10814("").method_10804(5));
        refused(WaypointShareOperationPacket.STREAM_CODEC, "Operation.Type", b -> b.method_10804(5));
        // Submit, with an empty waypoint list followed by 257 targets.
        refused(WaypointShareOperationPacket.STREAM_CODEC, "Submit.targetUuids", b -> b.method_10804(0).method_53002(0).method_53002(257));
        // Type 2 selects DeclinePending here, followed by a list of 257 ids.
        refused(WaypointShareOperationPacket.STREAM_CODEC, "DeclinePending", b -> b.method_10804(2).method_53002(257));
    }
}
