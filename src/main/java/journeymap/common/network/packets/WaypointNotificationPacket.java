/*
 * Tells a client that another player shared a waypoint with them, carrying the sender's name and,
 * optionally, the waypoint's NBT tag. The wire format is the sender name, then a presence boolean,
 * then the tag only when the boolean is true. encode and the buffer constructor must keep that
 * order. handle delivers the message to the client packet handler.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.client.JourneymapClient;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.jetbrains.annotations.Nullable;

/**
 * S2C: A player received a waypoint shared with them.
 */
public class WaypointNotificationPacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_notification");
   public static final class_9139<class_9129, WaypointNotificationPacket> STREAM_CODEC = class_9139.method_56438(
      WaypointNotificationPacket::encode, buf -> new WaypointNotificationPacket(buf)
   );
   private final String senderName;
   @Nullable
   private final class_2487 waypointNbt;

   public WaypointNotificationPacket(String senderName, @Nullable class_2487 waypointNbt) {
      this.senderName = senderName;
      this.waypointNbt = waypointNbt;
   }

   public WaypointNotificationPacket(class_9129 buf) {
      this.senderName = buf.method_19772();
      // The flag says whether a tag follows; when it is false nothing more is read and the field
      // stays null, so getWaypointNbt callers must handle null.
      this.waypointNbt = buf.readBoolean() ? buf.method_10798() : null;
   }

   public static class_8710.class_9154<class_8710> type() {
      return new class_8710.class_9154(CHANNEL);
   }

   public String getSenderName() {
      return this.senderName;
   }

   @Nullable
   public class_2487 getWaypointNbt() {
      return this.waypointNbt;
   }

   public void encode(class_9129 buf) {
      buf.method_10814(this.senderName);
      // The presence flag is always written, even when there is no tag, so the reader knows
      // whether to read another value.
      buf.method_52964(this.waypointNbt != null);
      if (this.waypointNbt != null) {
         buf.method_10794(this.waypointNbt);
      }
   }

   public static void handle(PacketContext<WaypointNotificationPacket> ctx) {
      // Acts only on the client side; anything seen on the server side is dropped.
      if (Side.CLIENT.equals(ctx.side())) {
         JourneymapClient.getInstance().getPacketHandler().onWaypointNotification(ctx.message());
      }
   }
}
