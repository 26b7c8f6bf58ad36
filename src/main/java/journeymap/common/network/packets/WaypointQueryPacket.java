/*
 * Lets a client ask the server for one of several kinds of waypoint data, identified by a single
 * QueryType. Only the type's ordinal travels on the wire. On the server side, handle switches on
 * the decoded type and calls the matching ServerWaypointHandler method with the sending player,
 * and that handler produces any reply. Reaching it on the client side does nothing.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;
import journeymap.common.network.PacketBounds;
import journeymap.common.network.handler.ServerWaypointHandler;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S: Consolidated query packet for miscellaneous waypoint data requests.
 * Covers share settings and share targets.
 */
public class WaypointQueryPacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_query");
   public static final class_9139<class_9129, WaypointQueryPacket> STREAM_CODEC = class_9139.method_56438(
      WaypointQueryPacket::encode, buf -> new WaypointQueryPacket(buf)
   );
   private final WaypointQueryPacket.QueryType queryType;

   public WaypointQueryPacket(WaypointQueryPacket.QueryType queryType) {
      this.queryType = queryType;
   }

   public WaypointQueryPacket(class_9129 buf) {
      WaypointQueryPacket.QueryType[] types = WaypointQueryPacket.QueryType.values();
      // The ordinal is checked against the number of constants before the array is indexed, so a
      // value outside the enum goes no further than PacketBounds.
      this.queryType = types[PacketBounds.validateOrdinal(buf.method_10816(), types.length, "WaypointQueryPacket.QueryType")];
   }

   public static class_8710.class_9154<class_8710> type() {
      return new class_8710.class_9154(CHANNEL);
   }

   public WaypointQueryPacket.QueryType getQueryType() {
      return this.queryType;
   }

   public void encode(class_9129 buf) {
      // Encodes only the ordinal, for example 1 for FETCH_SHARE_TARGETS, so both sides need the
      // same constant order.
      buf.method_10804(this.queryType.ordinal());
   }

   public static void handle(PacketContext<WaypointQueryPacket> ctx) {
      if (Side.SERVER.equals(ctx.side())) {
         ServerWaypointHandler handler = Journeymap.getInstance().getServerWaypointHandler();
         // Each query type maps to one handler call with the sender; a type with no case here is
         // silently ignored.
         switch (ctx.message().getQueryType()) {
            case FETCH_SHARE_SETTINGS:
               handler.onSettingsRequest(ctx.sender());
               break;
            case FETCH_SHARE_TARGETS:
               handler.onShareTargetsRequest(ctx.sender());
               break;
         }
      }
   }

   /**
    * The declaration order here is the wire encoding: FETCH_SHARE_SETTINGS is 0 and
    * FETCH_SHARE_TARGETS is 1.
    */
   public static enum QueryType {
      FETCH_SHARE_SETTINGS,
      FETCH_SHARE_TARGETS;
   }
}
