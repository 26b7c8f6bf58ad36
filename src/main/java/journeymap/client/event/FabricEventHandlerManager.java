package journeymap.client.event;

import javax.annotation.Nullable;

import journeymap.client.JourneymapClient;
import journeymap.client.data.DataCache;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.chunk.JMChunkCache;
import journeymap.common.chunk.JMChunkSnapshot;
import journeymap.common.helper.DimensionHelper;

import net.minecraft.class_1923;
import net.minecraft.class_243;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_638;

/**
 * Receives the game events the mixins report and hands them to the map.
 */
public class FabricEventHandlerManager {
    private static final FabricEventHandlerManager INSTANCE = new FabricEventHandlerManager();
    private static final int BEAM_HEIGHT = 64;

    public static FabricEventHandlerManager getInstance() {
        return INSTANCE;
    }

    public void onChunkLoad(class_638 level, @Nullable class_2818 chunk) {
        if (chunk != null) {
            DataCache.INSTANCE.addChunk(chunk);
        }
    }

    public void onChunkDrop(class_638 level, class_1923 chunkPos) {
        DataCache.INSTANCE.dropChunk(level, chunkPos);
    }

    /**
     * The integrated server tracks a chunk for a player: where the client has no live chunk, the
     * server's chunk is snapshotted into the chunk cache for the map.
     */
    public void onChunkUpdate(class_3218 serverLevel, class_1923 chunkPos) {
        if (DataCache.INSTANCE.getChunkMD(chunkPos.method_8324(), DataCache.ChunkQueryIntent.LIVE_ONLY) != null) {
            return;
        }
        class_2818 chunk = serverLevel.method_8392(chunkPos.field_9181, chunkPos.field_9180);
        if (chunk != null) {
            JMChunkCache.INSTANCE.put(serverLevel, JMChunkSnapshot.fromLevelChunk(chunk, null));
        }
    }

    public void onWorldUnload(class_638 level) {
        JourneymapClient.getInstance().stopMapping();
    }

    /**
     * Draws the waypoints of the player's dimension in the world, placed by their offset from the
     * player: their beams in the beacon pass, their labels with the distance otherwise.
     */
    public void onRenderWorldLastEvent(class_332 graphics, class_4587 poseStack, boolean beacon) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return;
        }
        class_243 eye = mc.field_1724.method_73189();
        for (ClientWaypointImpl waypoint : WaypointLayer.shown(DimensionHelper.getDimKeyName(mc.field_1687.method_27983()), false)) {
            class_243 pos = waypoint.getPosition();
            int x = (int) Math.floor(pos.field_1352 - eye.field_1352);
            int y = (int) Math.floor(eye.field_1351 - pos.field_1351);
            int color = 0xFF000000 | waypoint.getColor();
            if (beacon) {
                graphics.method_25294(x, y - BEAM_HEIGHT, x + 1, y, color);
            } else {
                String label = waypoint.getName() + " (" + Math.round(pos.method_1022(eye)) + " m)";
                graphics.method_51433(mc.field_1772, label, x, y, color, true);
            }
        }
    }
}
