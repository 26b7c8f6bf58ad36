// Stand-in for Minecraft's World (class_1937): key, registries, height limits and loaded chunks.
package net.minecraft;


import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

public abstract class class_1937 implements class_1920 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));

    private final class_5321<class_1937> registryKey;
    private final class_5455 registries;
    private final int bottomY;
    private final int height;
    private final Map<Long, class_2818> chunks = new HashMap<>();

    /** bottomY and height are multiples of 16. */
    protected class_1937(class_5321<class_1937> registryKey, class_5455 registries, int bottomY, int height) {
        this.registryKey = registryKey;
        this.registries = registries;
        this.bottomY = bottomY;
        this.height = height;
    }

    /** A chunk not loaded yet, or null when this world cannot make it. */
    @Nullable
    protected abstract class_2818 createChunk(int x, int z);

    public class_5321<class_1937> method_27983() { return registryKey; }
    public class_5455 method_30349() { return registries; }
    public int method_31607() { return bottomY; }
    public int method_31605() { return height; }
    public int method_31600() { return bottomY + height - 1; }
    public int method_32891() { return bottomY >> 4; }
    public int method_32890() { return height >> 4; }

    /**
     * Gives null when createChunk makes none, whereas Minecraft's World loads or generates the
     * chunk here.
     */
    @Nullable
    public class_2818 method_8392(int x, int z) {
        long key = class_1923.method_8331(x, z);
        class_2818 chunk = chunks.get(key);
        if (chunk == null && (chunk = createChunk(x, z)) != null) chunks.put(key, chunk);
        return chunk;
    }

    @Nullable
    public class_2818 method_8500(class_2338 pos) {
        return method_8392(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    /**
     * The flags are ignored, and there is no height-limit check or neighbour update, unlike
     * Minecraft.
     */
    public boolean method_8501(class_2338 pos, class_2680 state, int flags) {
        class_2818 chunk = method_8500(pos);
        return chunk != null && chunk.method_12010(pos, state, false) != state;
    }

    public void putChunk(class_2818 chunk) { chunks.put(chunk.method_12004().method_8324(), chunk); }

    @Nullable
    public class_2818 removeChunk(int x, int z) { return chunks.remove(class_1923.method_8331(x, z)); }
}
