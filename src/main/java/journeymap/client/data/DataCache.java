package journeymap.client.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import journeymap.client.model.chunk.ChunkMD;
import journeymap.common.chunk.JMChunkCache;
import journeymap.common.chunk.JMChunkSnapshot;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * The map's view of the client's loaded chunks, each with a snapshot taken when it loaded or last
 * changed. A dropped chunk's snapshot moves to {@link JMChunkCache}.
 */
public enum DataCache {
    INSTANCE;

    public enum ChunkQueryIntent {
        /**
         * Only a chunk the client has loaded.
         */
        LIVE_ONLY,
        /**
         * A loaded chunk, else one made from the cached snapshot of a dropped chunk.
         */
        ALLOW_CACHED
    }

    // Keyed by the packed chunk position (class_1923.method_8324).
    private final Map<Long, ChunkMD> liveChunks = new ConcurrentHashMap<>();

    @Nullable
    public ChunkMD getChunkMD(long chunkPos, ChunkQueryIntent intent) {
        ChunkMD chunkMD = liveChunks.get(chunkPos);
        if (chunkMD != null || intent == ChunkQueryIntent.LIVE_ONLY) {
            return chunkMD;
        }
        class_638 level = class_310.method_1551().field_1687;
        JMChunkSnapshot snapshot = level == null ? null : JMChunkCache.INSTANCE.getOrLoad(new class_1923(chunkPos), level);
        return snapshot == null ? null : new ChunkMD(snapshot);
    }

    /**
     * Takes a new snapshot of a loaded or changed chunk.
     */
    public void addChunk(class_2818 chunk) {
        ChunkMD chunkMD = new ChunkMD(chunk);
        chunkMD.setSnapshot(JMChunkSnapshot.fromChunkMD(chunkMD, null));
        liveChunks.put(chunk.method_12004().method_8324(), chunkMD);
    }

    /**
     * Snapshots again the live chunk holding the position, if there is one.
     */
    public void refreshChunk(class_2338 pos) {
        ChunkMD chunkMD = liveChunks.get(class_1923.method_37232(pos));
        if (chunkMD != null) {
            addChunk(chunkMD.getChunk());
        }
    }

    /**
     * Forgets a dropped chunk, keeping its last snapshot in the chunk cache.
     */
    public void dropChunk(class_1937 level, class_1923 pos) {
        ChunkMD chunkMD = liveChunks.remove(pos.method_8324());
        if (chunkMD != null && chunkMD.getSnapshot() != null) {
            JMChunkCache.INSTANCE.put(level, chunkMD.getSnapshot());
        }
    }

    /**
     * Clears the live state when mapping stops; what the chunk cache wrote to disk stays.
     */
    public void purge() {
        liveChunks.clear();
        JMChunkCache.INSTANCE.clear();
    }
}
