package journeymap.client.data;

import javax.annotation.Nullable;

import journeymap.client.model.chunk.ChunkMD;
import journeymap.client.model.map.MapType;
import journeymap.common.chunk.JMChunkCache;
import journeymap.common.chunk.JMChunkSnapshot;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_6880;

/**
 * Central place for querying block data from live chunks, chunk snapshots and cached snapshots,
 * for cases where the standard query may fail.
 */
public enum SnapshotBlockDataAccessor
{
    INSTANCE;

    /**
     * Return value when no reliable column height can be determined.
     */
    public static final int NO_HEIGHT = Integer.MIN_VALUE;

    /**
     * Gets a top blockY given a BlockPos for top-mapping TopoData.
     * try live chunk data via snapshot first, then fall back to chunk and cache, and lastly try to sample the current level we are in (for slices)
     *
     * @return NO_HEIGHT if there is no data available to consult.
     */
    public int getTopY(class_2338 pos, MapType mapType)
    {
        int topY;
        var queriedChunkCoord = class_1923.method_37232(pos);

        // ALLOW_CACHED lets a cached chunk entry answer when the live chunk is gone.
        var chunkMd = DataCache.INSTANCE.getChunkMD(queriedChunkCoord, DataCache.ChunkQueryIntent.ALLOW_CACHED);
        if (chunkMd != null)
        {
            var snapshot = chunkMd.getSnapshot();
            if (snapshot != null)
            {
                // A snapshot takes priority over the live chunk because it matches what the map
                // renders.
                return resolveTopY(snapshot.getHeight(pos, mapType), snapshot.getMinBuildHeight(), mapType);
            }
            else if (chunkMd.hasChunk())
            {
                // A live underground slice is scanned block by block, since the stored height map
                // gives the surface rather than a floor inside the slice.
                if (mapType != null && mapType.isUnderground() && mapType.vSlice != null)
                {
                    // Scan down from the slice top for a walkable surface.
                    topY = scanUndergroundTopY(chunkMd, pos, mapType);
                }
                else
                {
                    topY = resolveTopY(chunkMd.getHeight(pos), chunkMd.getMinY(), mapType);
                }
                return topY;
            }
        }

        /* Fallback cache lookup in case live state is unavailable. */
        var snapshot = getCachedSnapshot(pos);
        if (snapshot != null)
        {
            return resolveTopY(snapshot.getHeight(pos, mapType), snapshot.getMinBuildHeight(), mapType);
        }

        // With no chunk data at all, an underground map still gets a usable height: the top of the
        // current slice.
        if (mapType != null && mapType.isUnderground() && mapType.vSlice != null)
        {
            var mc = class_310.method_1551();
            if (mc != null && mc.field_1687 != null)
            {
                // Only slice maps get this fallback; surface maps return NO_HEIGHT.
                return getSliceTopY(mapType, mc.field_1687.method_31607(), mc.field_1687.method_31600());
            }
        }

        return NO_HEIGHT;
    }

    /**
     * Gets a block state sample for a BlockPos for top-block style sampling
     */
    @Nullable
    public class_2680 getBlockState(class_2338 pos, MapType mapType)
    {
        class_2680 blockState = null;
        JMChunkSnapshot snapshot = getSnapshot(pos);
        if (snapshot != null)
        {
            // Use the same height contract as TopoData: the surface block sits one below the
            // column height, so sampling the raw height would hit the air above it.
            // resolveTopY applies that offset and leaves underground heights as they are.
            int y = resolveTopY(snapshot.getHeight(pos, mapType), snapshot.getMinBuildHeight(), mapType);
            // Masking with 15 converts world X and Z into chunk-local 0..15 coordinates, and it
            // also works for negative coordinates.
            blockState = snapshot.getBlockState(pos.method_10263() & 15, y, pos.method_10260() & 15);
        }
        return blockState;
    }

    /**
     * Gets a biome sample for a blockpos for top-biome style sampling
     */
    @Nullable
    public class_1959 getBiome(class_2338 pos, MapType mapType)
    {
        class_1959 biome = null;
        JMChunkSnapshot snapshot = getSnapshot(pos);
        if (snapshot != null)
        {
            int y = resolveTopY(snapshot.getHeight(pos, mapType), snapshot.getMinBuildHeight(), mapType);
            class_6880<class_1959> entry = snapshot.getBiomeHolder(pos.method_10263() & 15, y, pos.method_10260() & 15);
            biome = entry != null ? entry.comp_349() : null;
        }
        return biome;
    }

    /**
     * Returns the live chunk snapshot if there is one, otherwise the cached snapshot.
     */
    @Nullable
    private JMChunkSnapshot getSnapshot(class_2338 pos)
    {
        var queriedChunkCoord = class_1923.method_37232(pos);

        // LIVE_ONLY is used here; if there is no live snapshot, the cached snapshot below is tried
        // instead.
        var chunkMdData = DataCache.INSTANCE.getChunkMD(queriedChunkCoord, DataCache.ChunkQueryIntent.LIVE_ONLY);

        if (chunkMdData != null)
        {
            JMChunkSnapshot fromChunkMdSnapshot = chunkMdData.getSnapshot();

            if (fromChunkMdSnapshot != null)
            {
                return fromChunkMdSnapshot;
            }
        }

        return getCachedSnapshot(pos);
    }

    @Nullable
    private JMChunkSnapshot getCachedSnapshot(class_2338 pos)
    {
        var mc = class_310.method_1551();
        if (mc != null && mc.field_1687 != null)
        {
            var chunkPos = new class_1923(pos);
            return JMChunkCache.INSTANCE.getOrLoad(chunkPos, mc.field_1687);
        }
        return null;
    }

    /**
     * Top Y of the current vertical slice, clamped to the build height.
     */
    private static int getSliceTopY(MapType mapType, int minBuildHeight, int maxBuildHeight)
    {
        // Slice n covers blocks n*16 through n*16+15, so its top is ((n + 1) << 4) - 1; for
        // example slice 3 gives 63, clamped to the range from minBuildHeight to maxBuildHeight -
        // 1.
        return class_3532.method_15340((mapType.vSlice + 1 << 4) - 1, minBuildHeight, maxBuildHeight - 1);
    }

    /* Normalize sampled height across cache snapshots and live chunk fallback. */
    private static int resolveTopY(int y, int minBuildHeight, @Nullable MapType mapType)
    {
        // Underground heights already point at the block itself and are returned unchanged.
        if (mapType != null && mapType.isUnderground())
        {
            return y;
        }
        else
        {
            // Surface heights are one above the top block, so one is subtracted; the result never
            // falls below minBuildHeight.
            return Math.max(minBuildHeight, y - 1);
        }
    }

    /*
        Picks the top-most block in the slice that is neither air nor bedrock
        and has air above it (or sits at the top of the build height).
     */
    private static int scanUndergroundTopY(ChunkMD chunkMD, class_2338 pos, MapType mapType)
    {
        var minBuildHeight = chunkMD.getMinY();
        // The highest valid block Y is one below the chunk's exclusive build limit.
        var maxBuildHeight = chunkMD.getChunk().method_31600() - 1;
        // One is added back because getSliceTopY expects the exclusive build limit.
        var sliceTopY = getSliceTopY(mapType, minBuildHeight, maxBuildHeight + 1);

        int localX = pos.method_10263() & 15;
        int localZ = pos.method_10260() & 15;
        int worldX = chunkMD.toWorldX(localX);
        int worldZ = chunkMD.toWorldZ(localZ);
        var cursor = new class_2338.class_2339(worldX, sliceTopY, worldZ);

        for (int y = sliceTopY; y >= minBuildHeight; y--)
        {
            cursor.method_33098(y);
            var state = chunkMD.getChunkBlockState(cursor);
            if (!state.method_26215())
            {
                // Bedrock is skipped so a bedrock ceiling or floor is never picked as a surface.
                if (state.method_27852(class_2246.field_9987))
                {
                    continue;
                }

                // A block at the build limit has nothing above it to check, so it counts as a
                // surface.
                if (y >= maxBuildHeight)
                    return y;

                cursor.method_33098(y + 1);
                var up = chunkMD.getChunkBlockState(cursor);
                boolean upOk = up.method_26215();
                // The cursor is reset to y before the loop moves on to the next lower Y.
                cursor.method_33098(y);
                if (upOk)
                {
                    return y;
                }
            }
        }

        /* No match: fall back to the slice top. */
        return sliceTopY;
    }
}
