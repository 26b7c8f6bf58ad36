/*
 * Carries one waypoint CRUD request from client to server. The request holds the scope type and
 * user id strings that name the target scope, plus the action to apply. STREAM_CODEC pairs encode
 * with the buffer constructor. Both write and read scope type, user id, then the action, in that
 * order, so the two must change together. On receipt, handle forwards the decoded packet and its
 * sender to the server's waypoint handler.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;
import journeymap.common.network.packets.crud.WaypointCrudAction;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S request to apply one waypoint CRUD action to a server scope, named by scopeType and
 * scopeUserId; WaypointCrudResponsePacket is the reply.
 */
public class WaypointCrudRequestPacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_crud_req");
   public static final class_9139<class_9129, WaypointCrudRequestPacket> STREAM_CODEC = class_9139.method_56438(
      WaypointCrudRequestPacket::encode, buf -> new WaypointCrudRequestPacket(buf)
   );
   private final String scopeType;
   private final String scopeUserId;
   private final WaypointCrudAction action;

   public WaypointCrudRequestPacket(String scopeType, String scopeUserId, WaypointCrudAction action) {
      this.scopeType = scopeType;
      // A null user id becomes "", so encode always has a string to write and readers of
      // getScopeUserId never see null.
      this.scopeUserId = scopeUserId != null ? scopeUserId : "";
      this.action = action;
   }

   /**
    * Reads the three values in exactly the order encode writes them; reordering either side
    * corrupts the action that follows.
    */
   public WaypointCrudRequestPacket(class_9129 buf) {
      this.scopeType = buf.method_19772();
      this.scopeUserId = buf.method_19772();
      this.action = WaypointCrudAction.decode(buf);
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

   public WaypointCrudAction getAction() {
      return this.action;
   }

   public void encode(class_9129 buf) {
      buf.method_10814(this.scopeType);
      buf.method_10814(this.scopeUserId);
      WaypointCrudAction.encode(this.action, buf);
   }

   public static void handle(PacketContext<WaypointCrudRequestPacket> ctx) {
      // Only the server acts on this packet; received on any other side, it is dropped.
      if (Side.SERVER.equals(ctx.side())) {
         Journeymap.getInstance().getServerWaypointHandler().onCrudRequest(ctx.sender(), ctx.message());
      }
   }
}
