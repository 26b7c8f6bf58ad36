// Stand-in for Common Network's Dispatcher: sends a registered packet to the server or to players (via Network).
package commonnetwork.api;

import org.apache.logging.log4j.LogManager;

import net.minecraft.class_3222;

public final class Dispatcher {
    /** Sent as the client's player; dropped when the client is not connected to a server. */
    public static <T> void sendToServer(T packet) {
        class_3222 player = Network.getClientPlayer();
        if (player == null) {
            LogManager.getLogger("Network").warn("Not connected, dropped {}", packet.getClass().getSimpleName());
            return;
        }
        Network.deliverToServer(packet, player);
    }

    public static <T> void sendToClient(T packet, class_3222 player) {
        Network.deliverToClient(packet, player);
    }
}
