// Stand-in for Common Network's PacketContext: a received packet, the side handling it and, on the server, the
// player who sent it (null on the client).
package commonnetwork.networking.data;

import net.minecraft.class_3222;

public record PacketContext<T>(class_3222 sender, T message, Side side) {
    public PacketContext(T message, Side side) {
        this(null, message, side);
    }
}
