/*
 * Asks the server for the waypoint data of one scope, named by a scope type and a scope user id.
 * Both strings are written in that order and read back in the same order. On the server, handle
 * passes the sender and the message to ServerWaypointHandler.onScopeRequest.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class WaypointScopeRequestPacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_scope_req");
   public static final class_9139<class_9129, WaypointScopeRequestPacket> STREAM_CODEC = class_9139.method_56438(
      WaypointScopeRequestPacket::encode, buf -> new WaypointScopeRequestPacket(buf)
   );
   private final String scopeType;
   private final String scopeUserId;

   public WaypointScopeRequestPacket(String scopeType, String scopeUserId) {
      this.scopeType = scopeType;
      // Null becomes an empty string so encode always has a string to write; readers should treat
      // "" as "no user id" rather than expecting null.
      this.scopeUserId = scopeUserId != null ? scopeUserId : "";
   }

   public WaypointScopeRequestPacket(class_9129 buf) {
      this.scopeType = buf.method_19772();
      // Read as written, with no normalising, so an empty id stays empty here as well.
      this.scopeUserId = buf.method_19772();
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

   public void encode(class_9129 buf) {
      buf.method_10814(this.scopeType);
      buf.method_10814(this.scopeUserId);
   }

   public static void handle(PacketContext<WaypointScopeRequestPacket> ctx) {
      if (Side.SERVER.equals(ctx.side())) {
         // The sending player is passed along with the message, so the handler knows who is asking
         // as well as which scope.
         Journeymap.getInstance().getServerWaypointHandler().onScopeRequest(ctx.sender(), ctx.message());
      }
   }
}
