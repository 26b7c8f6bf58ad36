/*
 * Sends the client a list of players together with whether the requesting player can share
 * waypoints with each one. The list size is written first, then each entry's uuid, display name
 * and canShare flag. The buffer constructor reads them in exactly that order. handle passes the
 * result to the client packet handler.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.JourneymapClient;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** S2C: List of players + whether this player can share waypoints to each. */
public class WaypointShareTargetsResponsePacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_share_targets_resp");
   public static final class_9139<class_9129, WaypointShareTargetsResponsePacket> STREAM_CODEC = class_9139.method_56438(
      WaypointShareTargetsResponsePacket::encode, buf -> new WaypointShareTargetsResponsePacket(buf)
   );
   private final List<WaypointShareTargetsResponsePacket.PlayerEntry> entries;

   public WaypointShareTargetsResponsePacket(List<WaypointShareTargetsResponsePacket.PlayerEntry> entries) {
      // The list is stored as given, not copied, and encode calls size() on it, so it must not be
      // null.
      this.entries = entries;
   }

   public WaypointShareTargetsResponsePacket(class_9129 buf) {
      // The size is read with readInt, so encode has to write it with the matching fixed form.
      int size = buf.readInt();
      this.entries = new ArrayList<>();

      for (int i = 0; i < size; i++) {
         String uuid = buf.method_19772();
         String displayName = buf.method_19772();
         // The three reads are split into locals so the uuid, name and flag order is explicit
         // before the record is built.
         boolean canShare = buf.readBoolean();
         this.entries.add(new WaypointShareTargetsResponsePacket.PlayerEntry(uuid, displayName, canShare));
      }
   }

   public static class_8710.class_9154<class_8710> type() {
      return new class_8710.class_9154(CHANNEL);
   }

   public List<WaypointShareTargetsResponsePacket.PlayerEntry> getEntries() {
      return this.entries;
   }

   public void encode(class_9129 buf) {
      // Writes the entry count first; an empty list is written as just a count of 0.
      buf.method_53002(this.entries.size());

      for (WaypointShareTargetsResponsePacket.PlayerEntry entry : this.entries) {
         buf.method_10814(entry.uuid());
         buf.method_10814(entry.displayName());
         buf.method_52964(entry.canShare());
      }
   }

   public static void handle(PacketContext<WaypointShareTargetsResponsePacket> ctx) {
      if (Side.CLIENT.equals(ctx.side())) {
         JourneymapClient.getInstance().getPacketHandler().onWaypointShareTargets(ctx.message());
      }
   }

   /**
    * canShare is decided by the server for each player, and the record only carries it to the
    * client.
    */
   public record PlayerEntry(String uuid, String displayName, boolean canShare) {
   }
}
