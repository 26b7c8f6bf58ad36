/*
 * Sends the client's chosen share settings to the server as two booleans, acceptShares first and
 * chatNotifications second. encode and the buffer constructor use that order. On the server,
 * handle gives the sender and the message to ServerWaypointHandler.onSettingsUpdate.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class WaypointSettingsUpdatePacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_settings_update");
   public static final class_9139<class_9129, WaypointSettingsUpdatePacket> STREAM_CODEC = class_9139.method_56438(
      WaypointSettingsUpdatePacket::encode, buf -> new WaypointSettingsUpdatePacket(buf)
   );
   private final boolean acceptShares;
   private final boolean chatNotifications;

   public WaypointSettingsUpdatePacket(boolean acceptShares, boolean chatNotifications) {
      this.acceptShares = acceptShares;
      this.chatNotifications = chatNotifications;
   }

   public WaypointSettingsUpdatePacket(class_9129 buf) {
      // The order matters: swapping these reads would apply the chat notification choice as the
      // accept-shares choice.
      this.acceptShares = buf.readBoolean();
      this.chatNotifications = buf.readBoolean();
   }

   public static class_8710.class_9154<class_8710> type() {
      return new class_8710.class_9154(CHANNEL);
   }

   public boolean isAcceptShares() {
      return this.acceptShares;
   }

   public boolean isChatNotifications() {
      return this.chatNotifications;
   }

   public void encode(class_9129 buf) {
      // Writes the booleans in the same order the buffer constructor reads them.
      buf.method_52964(this.acceptShares);
      buf.method_52964(this.chatNotifications);
   }

   public static void handle(PacketContext<WaypointSettingsUpdatePacket> ctx) {
      if (Side.SERVER.equals(ctx.side())) {
         // Passing the sender means the handler changes the settings of the player who sent the
         // packet.
         Journeymap.getInstance().getServerWaypointHandler().onSettingsUpdate(ctx.sender(), ctx.message());
      }
   }
}
