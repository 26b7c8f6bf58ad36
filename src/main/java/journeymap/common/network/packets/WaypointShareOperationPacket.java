/*
 * Carries one waypoint share operation from the client to the server. Encoding and decoding are
 * delegated to WaypointShareOperation, so this class only wraps the value. On the server, handle
 * matches the concrete operation type and calls the matching ServerWaypointHandler method with the
 * sending player.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import journeymap.common.Journeymap;
import journeymap.common.network.handler.ServerWaypointHandler;
import journeymap.common.network.packets.share.WaypointShareOperation;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S: Consolidated operation packet for waypoint sharing actions.
 * Covers submitting new share requests, answering pending shares and managing the block list.
 */
public class WaypointShareOperationPacket {
   public static final class_2960 CHANNEL = class_2960.method_60655("journeymap", "waypoint_share_op");
   public static final class_9139<class_9129, WaypointShareOperationPacket> STREAM_CODEC = class_9139.method_56438(
      WaypointShareOperationPacket::encode, buf -> new WaypointShareOperationPacket(buf)
   );
   private final WaypointShareOperation operation;

   public WaypointShareOperationPacket(WaypointShareOperation operation) {
      this.operation = operation;
   }

   public WaypointShareOperationPacket(class_9129 buf) {
      // All wire layout, including which variant is present, lives in
      // WaypointShareOperation.decode and must match its encode.
      this.operation = WaypointShareOperation.decode(buf);
   }

   public static class_8710.class_9154<class_8710> type() {
      return new class_8710.class_9154(CHANNEL);
   }

   public WaypointShareOperation getOperation() {
      return this.operation;
   }

   public void encode(class_9129 buf) {
      WaypointShareOperation.encode(this.operation, buf);
   }

   public static void handle(PacketContext<WaypointShareOperationPacket> ctx) {
      if (Side.SERVER.equals(ctx.side())) {
         ServerWaypointHandler handler = Journeymap.getInstance().getServerWaypointHandler();
         // The switch matches on the runtime type of the operation, and each variant reads only
         // its own fields, such as GUIDs or a target uuid.
         switch (ctx.message().getOperation()) {
            case WaypointShareOperation.Submit s:
               handler.onShareSubmit(ctx.sender(), s);
               break;
            case WaypointShareOperation.AcceptPending a:
               // Accept and decline share the same handler method; the boolean chooses between
               // them, true to accept and false to decline.
               handler.onPendingAction(ctx.sender(), a.waypointGuids(), true);
               break;
            case WaypointShareOperation.DeclinePending d:
               handler.onPendingAction(ctx.sender(), d.waypointGuids(), false);
               break;
            case WaypointShareOperation.BlockUser b:
               // Block and unblock also share one handler method, with true to block the target
               // uuid and false to unblock it.
               handler.onBlockUser(ctx.sender(), b.targetUuid(), true);
               break;
            case WaypointShareOperation.UnblockUser u:
               handler.onBlockUser(ctx.sender(), u.targetUuid(), false);
               break;
            default:
               // A variant that none of the cases above match ends in a MatchException.
               throw new MatchException(null, null);
         }
      }
   }
}
