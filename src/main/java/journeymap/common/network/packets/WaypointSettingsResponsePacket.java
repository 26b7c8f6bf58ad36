/*
 * Sends the requesting player's share settings from the server to the client: two booleans and the
 * list of blocked users. Each blocked entry is written as a uuid string followed by a display name
 * string. The list size is read back with readInt, so encode must write it in the matching form.
 * handle acts only on the client side.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.List;

import journeymap.common.network.handler.ClientPacketHandler;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** S2C: Current server-side waypoint settings for the requesting player. */
public class WaypointSettingsResponsePacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_settings_resp");
   public static final class_9139<class_9129, WaypointSettingsResponsePacket> STREAM_CODEC = class_9139.method_56438(
      WaypointSettingsResponsePacket::encode, buf -> new WaypointSettingsResponsePacket(buf)
   );
   private final boolean acceptShares;
   private final boolean chatNotifications;
   private final List<WaypointSettingsResponsePacket.BlockedEntry> blockedUsers;

   public WaypointSettingsResponsePacket(boolean acceptShares, boolean chatNotifications, List<WaypointSettingsResponsePacket.BlockedEntry> blockedUsers) {
      this.acceptShares = acceptShares;
      this.chatNotifications = chatNotifications;
      // List.copyOf gives an unmodifiable copy, so later changes to the caller's list do not reach
      // the packet. It throws if the list or any entry is null.
      this.blockedUsers = List.copyOf(blockedUsers);
   }

   public WaypointSettingsResponsePacket(class_9129 buf) {
      this.acceptShares = buf.readBoolean();
      this.chatNotifications = buf.readBoolean();
      // The size is read with readInt, not the variable-length read the other packets use, so it
      // must match the call in encode.
      int size = buf.readInt();
      List<WaypointSettingsResponsePacket.BlockedEntry> list = new ArrayList<>();

      for (int i = 0; i < size; i++) {
         // The arguments are evaluated left to right, so the first string read becomes the uuid
         // and the second the display name, matching the write order in encode.
         list.add(new WaypointSettingsResponsePacket.BlockedEntry(buf.method_19772(), buf.method_19772()));
      }

      this.blockedUsers = List.copyOf(list);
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

   public List<WaypointSettingsResponsePacket.BlockedEntry> getBlockedUsers() {
      return this.blockedUsers;
   }

   public void encode(class_9129 buf) {
      buf.method_52964(this.acceptShares);
      buf.method_52964(this.chatNotifications);
      // The list size is written before the entries so the reader knows how many pairs to read.
      buf.method_53002(this.blockedUsers.size());

      for (WaypointSettingsResponsePacket.BlockedEntry e : this.blockedUsers) {
         buf.method_10814(e.uuid());
         buf.method_10814(e.displayName());
      }
   }

   public static void handle(PacketContext<WaypointSettingsResponsePacket> ctx) {
      if (Side.CLIENT.equals(ctx.side())) {
         // Unlike the other client-bound packets, this one builds a new ClientPacketHandler for
         // every message instead of using the one held by JourneymapClient.
         new ClientPacketHandler().onWaypointSettingsResponse(ctx.message());
      }
   }

   /**
    * The uuid is kept as a plain string; it goes on the wire before displayName.
    */
   public record BlockedEntry(String uuid, String displayName) {
   }
}
