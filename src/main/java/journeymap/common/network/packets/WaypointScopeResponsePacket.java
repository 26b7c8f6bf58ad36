/*
 * Returns every group and waypoint of one scope from the server to the client as two lists of NBT
 * tags. The wire order is scope type, scope user id, group count and group tags, then waypoint
 * count and waypoint tags. encode and the buffer constructor must follow the same sequence. On the
 * client, handle forwards the decoded packet to the client packet handler.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.JourneymapClient;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * S2C: Full waypoint dataset for a scope, sent in response to {@link WaypointScopeRequestPacket}.
 * Each group and waypoint is encoded as a CompoundTag.
 */
public class WaypointScopeResponsePacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_scope_resp");
   public static final class_9139<class_9129, WaypointScopeResponsePacket> STREAM_CODEC = class_9139.method_56438(
      WaypointScopeResponsePacket::encode, buf -> new WaypointScopeResponsePacket(buf)
   );
   private final String scopeType;
   private final String scopeUserId;
   private final List<class_2487> groups;
   private final List<class_2487> waypoints;

   public WaypointScopeResponsePacket(String scopeType, String scopeUserId, List<class_2487> groups, List<class_2487> waypoints) {
      this.scopeType = scopeType;
      this.scopeUserId = scopeUserId != null ? scopeUserId : "";
      // Unlike the scope user id, these lists are stored as given, and encode calls size() on
      // both, so callers must pass non-null lists.
      this.groups = groups;
      this.waypoints = waypoints;
   }

   public WaypointScopeResponsePacket(class_9129 buf) {
      this.scopeType = buf.method_19772();
      this.scopeUserId = buf.method_19772();
      // This count is used as read and is not passed through PacketBounds; the loop runs that many
      // times and reads one tag per pass.
      int groupCount = buf.method_10816();
      this.groups = new ArrayList<>();

      for (int i = 0; i < groupCount; i++) {
         class_2487 tag = buf.method_10798();
         // Null tags are dropped, so getGroups may return fewer entries than the declared count.
         if (tag != null) {
            this.groups.add(tag);
         }
      }

      int wpCount = buf.method_10816();
      this.waypoints = new ArrayList<>();

      for (int i = 0; i < wpCount; i++) {
         class_2487 tag = buf.method_10798();
         if (tag != null) {
            this.waypoints.add(tag);
         }
      }
   }

   public static class_8710.class_9154<class_8710> type() {
      return new class_8710.class_9154(CHANNEL);
   }

   public String getScopeType() {
      return this.scopeType;
   }

   public String getScopeUserId() {
      return this.scopeUserId;
   }

   public List<class_2487> getGroups() {
      return this.groups;
   }

   public List<class_2487> getWaypoints() {
      return this.waypoints;
   }

   public void encode(class_9129 buf) {
      buf.method_10814(this.scopeType);
      buf.method_10814(this.scopeUserId);
      // Each list is prefixed by its own size, so the reader knows where groups end and waypoints
      // begin; two groups and five waypoints are written as 2, the two tags, 5 and the five tags.
      buf.method_10804(this.groups.size());

      for (class_2487 g : this.groups) {
         buf.method_10794(g);
      }

      // The waypoint count comes after every group tag, and the reader relies on that order.
      buf.method_10804(this.waypoints.size());

      for (class_2487 w : this.waypoints) {
         buf.method_10794(w);
      }
   }

   public static void handle(PacketContext<WaypointScopeResponsePacket> ctx) {
      if (Side.CLIENT.equals(ctx.side())) {
         JourneymapClient.getInstance().getPacketHandler().onWaypointScopeResponse(ctx.message());
      }
   }
}
