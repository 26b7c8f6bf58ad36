package journeymap.client.event.handlers;

import journeymap.client.data.DataCache;

import net.minecraft.class_2338;
import net.minecraft.class_638;

/**
 * Keeps the map's chunk snapshots in step with single block changes.
 */
public class ChunkMonitorHandler {
    private static final ChunkMonitorHandler INSTANCE = new ChunkMonitorHandler();

    public static ChunkMonitorHandler getInstance() {
        return INSTANCE;
    }

    public void onBlockUpdate(class_638 level, class_2338 pos) {
        if (level != null) {
            DataCache.INSTANCE.refreshChunk(pos);
        }
    }
}
