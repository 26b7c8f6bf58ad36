// Stand-in for Common Network's Network: the packet registry, delivering in-process between the stand-in client and
// the integrated server (each packet goes through its STREAM_CODEC; packets for a player with no client are kept).
package commonnetwork.api;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;

import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class Network {
    private record Registration<T>(class_8710.class_9154<?> type, class_9139<? super class_9129, T> codec, Consumer<PacketContext<T>> handler) {
    }

    private static final Map<Class<?>, Registration<?>> PACKETS = new HashMap<>();
    private static final Map<String, List<Object>> SENT_TO_OTHERS = new HashMap<>();
    private static final Queue<Runnable> PENDING = new ArrayDeque<>();
    private static boolean delivering;
    private static class_3222 clientPlayer;

    public static <T> void registerPacket(class_8710.class_9154<?> type, Class<T> packetClass,
                                          class_9139<? super class_9129, T> codec, Consumer<PacketContext<T>> handler) {
        PACKETS.put(packetClass, new Registration<>(type, codec, handler));
    }

    /** Host: the server player the stand-in client plays as (null when not connected). */
    public static void setClientPlayer(class_3222 player) {
        clientPlayer = player;
    }

    public static class_3222 getClientPlayer() {
        return clientPlayer;
    }

    /** Host: a packet to the server from {@code sender} (also a player with no client). */
    public static <T> void deliverToServer(T packet, class_3222 sender) {
        deliver(packet, sender, Side.SERVER);
    }

    /** Host: the packets sent so far to a player with no client, removed as read. */
    public static List<Object> takeSentTo(class_3222 player) {
        List<Object> sent = SENT_TO_OTHERS.remove(player.method_5845());
        return sent == null ? List.of() : sent;
    }

    static <T> void deliverToClient(T packet, class_3222 player) {
        if (clientPlayer != null && clientPlayer.method_5845().equals(player.method_5845())) {
            deliver(packet, null, Side.CLIENT);
        } else {
            SENT_TO_OTHERS.computeIfAbsent(player.method_5845(), k -> new ArrayList<>()).add(roundTrip(packet));
        }
    }

    /** A packet its codec does not read back whole is refused. */
    @SuppressWarnings("unchecked")
    public static <T> T roundTrip(T packet) {
        Registration<T> registration = (Registration<T>) PACKETS.get(packet.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Packet not registered: " + packet.getClass().getName());
        }
        class_9129 buf = new class_9129(Unpooled.buffer(), class_5455.BUILTIN);
        registration.codec().encode(buf, packet);
        T copy = registration.codec().decode(buf);
        if (buf.field_11695.isReadable()) {
            throw new IllegalStateException("Packet " + registration.type().id() + " left " + buf.field_11695.readableBytes() + " bytes unread");
        }
        return copy;
    }

    /** A handler that sends queues the delivery, so a receiver never runs inside the sender's handler. */
    @SuppressWarnings("unchecked")
    private static <T> void deliver(T packet, class_3222 sender, Side side) {
        T copy = roundTrip(packet);
        Registration<T> registration = (Registration<T>) PACKETS.get(packet.getClass());
        PENDING.add(() -> registration.handler().accept(new PacketContext<>(sender, copy, side)));
        if (delivering) {
            return;
        }
        delivering = true;
        RuntimeException failure = null;
        try {
            Runnable next;
            while ((next = PENDING.poll()) != null) {
                try {
                    next.run();
                } catch (RuntimeException e) {
                    LogManager.getLogger("Network").error("Packet handler failed", e);
                    failure = failure == null ? e : failure;
                }
            }
        } finally {
            delivering = false;
        }
        if (failure != null) {
            throw failure;
        }
    }
}
