// Stand-in for Common Network's PacketContext: a received packet, its side and sender (null on the client).
package commonnetwork.networking.data;

import net.minecraft.class_3222;

public record PacketContext<T>(class_3222 sender, T message, Side side) {
}
