/*
 * Carries a WaypointCrudResult and the scope type it belongs to from the server to the client.
 * STREAM_CODEC pairs encode with the buffer constructor, so both sides see the same field order:
 * the result first, then the scope type string. On arrival, handle passes the decoded message to
 * the client's packet handler.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.client.JourneymapClient;
import journeymap.common.network.packets.crud.WaypointCrudResult;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class WaypointCrudResponsePacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_crud_resp");
   public static final class_9139<class_9129, WaypointCrudResponsePacket> STREAM_CODEC = class_9139.method_56438(
      WaypointCrudResponsePacket::encode, buf -> new WaypointCrudResponsePacket(buf)
   );
   private final WaypointCrudResult result;
   private final String scopeType;

   public WaypointCrudResponsePacket(WaypointCrudResult result, String scopeType) {
      this.result = result;
      this.scopeType = scopeType;
   }

   public WaypointCrudResponsePacket(class_9129 buf) {
      // The result has to be decoded before the string, because WaypointCrudResult.decode must
      // consume exactly the bytes WaypointCrudResult.encode wrote, or the scope type is read from
      // the wrong offset.
      this.result = WaypointCrudResult.decode(buf);
      this.scopeType = buf.method_19772();
   }

   public static class_8710.class_9154<class_8710> type() {
      return new class_8710.class_9154(CHANNEL);
   }

   public WaypointCrudResult getResult() {
      return this.result;
   }

   public String getScopeType() {
      return this.scopeType;
   }

   public void encode(class_9129 buf) {
      WaypointCrudResult.encode(this.result, buf);
      buf.method_10814(this.scopeType);
   }

   public static void handle(PacketContext<WaypointCrudResponsePacket> ctx) {
      // Only the client side acts on this packet; a copy delivered to the server side is ignored.
      if (Side.CLIENT.equals(ctx.side())) {
         JourneymapClient.getInstance().getPacketHandler().onWaypointCrudResponse(ctx.message());
      }
   }
}
