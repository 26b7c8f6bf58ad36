package journeymap.client.model.chunk;

import javax.annotation.Nullable;

import journeymap.common.chunk.JMChunkSnapshot;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2902;

/**
 * A chunk as the map knows it: the live chunk while it is loaded, and its snapshot. A ChunkMD made
 * from a cached snapshot has no live chunk.
 */
public class ChunkMD {
    @Nullable private final class_2818 chunk;
    private final class_1923 coord;
    @Nullable private JMChunkSnapshot snapshot;

    public ChunkMD(class_2818 chunk) {
        this.chunk = chunk;
        this.coord = chunk.method_12004();
    }

    public ChunkMD(JMChunkSnapshot snapshot) {
        this.chunk = null;
        this.coord = snapshot.getChunkPos();
        this.snapshot = snapshot;
    }

    @Nullable
    public JMChunkSnapshot getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(@Nullable JMChunkSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public boolean hasChunk() {
        return chunk != null;
    }

    public boolean hasLevelChunk() {
        return hasChunk();
    }

    @Nullable
    public class_2818 getChunk() {
        return chunk;
    }

    /**
     * The live surface height of the column: one above its top block.
     */
    public int getHeight(class_2338 pos) {
        return chunk.method_12032(class_2902.class_2903.field_13202).method_12603(pos.method_10263() & 15, pos.method_10260() & 15);
    }

    public int getMinY() {
        return chunk.method_31607();
    }

    public int toWorldX(int localX) {
        return (coord.field_9181 << 4) + localX;
    }

    public int toWorldZ(int localZ) {
        return (coord.field_9180 << 4) + localZ;
    }

    public class_2680 getChunkBlockState(class_2338 pos) {
        return chunk.method_8320(pos);
    }
}
