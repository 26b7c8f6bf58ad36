/*
 * Sends one batch of waypoint changes for a scope from the server to the client. The action
 * decides which list matters: UPSERT uses the full waypoint tags and DELETE uses the GUID strings,
 * but both lists are always written and read. The wire order is the action ordinal, scope type,
 * scope user id, waypoint count and tags, then GUID count and strings. The buffer constructor must
 * mirror encode exactly. Counts and the ordinal are checked through PacketBounds before anything
 * is allocated or indexed. handle hands the result to the client packet handler.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.JourneymapClient;
import journeymap.common.network.PacketBounds;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * S2C: Server pushes updated waypoints or deletions to the client.
 * Full waypoint NBT is sent for upserts.
 */
public class WaypointPushPacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_push");
   public static final class_9139<class_9129, WaypointPushPacket> STREAM_CODEC = class_9139.method_56438(
      WaypointPushPacket::encode, buf -> new WaypointPushPacket(buf)
   );
   /** Maximum number of full waypoints allowed in a single push packet. */
   public static final int MAX_WAYPOINTS = 4096;
   /** Maximum number of waypoint GUIDs allowed in a single push packet. */
   public static final int MAX_GUIDS = 4096;
   private final WaypointPushPacket.Action action;
   private final String scopeType;
   private final String scopeUserId;
   /** Full waypoint NBTs — populated for {@code UPSERT}. */
   private final List<class_2487> waypoints;
   /** Waypoint GUIDs — populated for {@code DELETE}. */
   private final List<String> guids;

   public WaypointPushPacket(
      WaypointPushPacket.Action action,
      String scopeType,
      String scopeUserId,
      List<class_2487> waypoints,
      List<String> guids
   ) {
      this.action = action;
      this.scopeType = scopeType;
      // Null inputs are normalised here so that encode can always write a string and two list
      // sizes; a null user id becomes an empty string and null lists become empty lists.
      this.scopeUserId = scopeUserId != null ? scopeUserId : "";
      this.waypoints = waypoints != null ? waypoints : new ArrayList<>();
      this.guids = guids != null ? guids : new ArrayList<>();
   }

   public WaypointPushPacket(class_9129 buf) {
      WaypointPushPacket.Action[] actions = WaypointPushPacket.Action.values();
      // The value from PacketBounds.validateOrdinal is used directly as an array index, so the
      // enum order is part of the wire format: 0 is UPSERT and 1 is DELETE.
      this.action = actions[PacketBounds.validateOrdinal(buf.method_10816(), actions.length, "WaypointPushPacket.Action")];
      this.scopeType = buf.method_19772();
      this.scopeUserId = buf.method_19772();
      // The count is checked against MAX_WAYPOINTS before the list is sized from it, so a declared
      // count above 4096 never reaches new ArrayList.
      int wpCount = PacketBounds.validateSize(buf.method_10816(), MAX_WAYPOINTS, "WaypointPushPacket.waypoints");
      this.waypoints = new ArrayList<>(wpCount);

      for (int i = 0; i < wpCount; i++) {
         class_2487 tag = buf.method_10798();
         // A null tag is skipped rather than stored, so the decoded list can be shorter than the
         // declared count; for example, a count of 3 with one null gives two entries.
         if (tag != null) {
            this.waypoints.add(tag);
         }
      }

      // The GUID count is read only after every waypoint tag has been consumed, and it is limited
      // by MAX_GUIDS in the same way.
      int guidCount = PacketBounds.validateSize(buf.method_10816(), MAX_GUIDS, "WaypointPushPacket.guids");
      this.guids = new ArrayList<>(guidCount);

      for (int i = 0; i < guidCount; i++) {
         this.guids.add(buf.method_19772());
      }
   }

   public static class_8710.class_9154<class_8710> type() {
      return new class_8710.class_9154(CHANNEL);
   }

   public WaypointPushPacket.Action getAction() {
      return this.action;
   }

   public String getScopeType() {
      return this.scopeType;
   }

   public String getScopeUserId() {
      return this.scopeUserId;
   }

   public List<class_2487> getWaypoints() {
      return this.waypoints;
   }

   public List<String> getGuids() {
      return this.guids;
   }

   public void encode(class_9129 buf) {
      // The ordinal is written here and turned back into an Action on the reading side, so adding
      // or reordering enum constants changes what existing values mean.
      buf.method_10804(this.action.ordinal());
      buf.method_10814(this.scopeType);
      buf.method_10814(this.scopeUserId);
      buf.method_10804(this.waypoints.size());

      for (class_2487 wp : this.waypoints) {
         buf.method_10794(wp);
      }

      // Written even for UPSERT, where the list is normally empty, because the reader always
      // expects a GUID count after the waypoints.
      buf.method_10804(this.guids.size());

      for (String guid : this.guids) {
         buf.method_10814(guid);
      }
   }

   public static void handle(PacketContext<WaypointPushPacket> ctx) {
      if (Side.CLIENT.equals(ctx.side())) {
         JourneymapClient.getInstance().getPacketHandler().onWaypointPush(ctx.message());
      }
   }

   /**
    * UPSERT pairs with the waypoints list and DELETE pairs with the guids list.
    */
   public static enum Action {
      UPSERT,
      DELETE;
   }
}
