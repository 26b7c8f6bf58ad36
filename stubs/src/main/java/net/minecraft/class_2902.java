// Stand-in for Minecraft's Heightmap (class_2902): per column, one above the top accepted block.
package net.minecraft;

import java.util.Set;
import java.util.function.Predicate;

public final class class_2902 {
    private final class_2818 chunk;
    private final class_2903 type;
    private class_3508 storage;

    public class_2902(class_2818 chunk, class_2903 type) {
        this.chunk = chunk;
        this.type = type;
        this.storage = new class_3508(bits(chunk), 256);
    }

    private static int bits(class_2818 chunk) {
        return class_3532.method_15342(chunk.method_31600() - chunk.method_31607() + 2);
    }

    public int method_12603(int x, int z) { return storage.method_15211(x + z * 16) + chunk.method_31607(); }
    void method_12602(int x, int z, int height) { storage.method_15210(x + z * 16, height - chunk.method_31607()); }

    public boolean method_12597(int x, int y, int z, class_2680 state) {
        int top = method_12603(x, z);
        if (y < top - 1) return false;
        if (type.method_16402().test(state)) {
            if (y >= top) {
                method_12602(x, z, y + 1);
                return true;
            }
            return false;
        }
        method_12602(x, z, scan(x, y - 1, z));
        return true;
    }

    private int scan(int x, int fromY, int z) {
        for (int y = fromY; y >= chunk.method_31607(); y--) {
            if (type.method_16402().test(chunk.method_8320(new class_2338(x, y, z)))) return y + 1;
        }
        return chunk.method_31607();
    }

    public long[] method_12598() { return storage.method_15212(); }

    public void method_12600(long[] values) {
        try {
            storage = new class_3508(bits(chunk), 256, values.clone());
        } catch (IllegalArgumentException e) {
            recompute();
        }
    }

    private void recompute() {
        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) method_12602(x, z, scan(x, chunk.method_31600(), z));
        }
    }

    public static void method_16684(class_2818 chunk, Set<class_2903> types) {
        types.forEach(type -> chunk.method_12032(type).recompute());
    }

    /**
     * Only two heightmap types exist in this stub; the game also has world-generation, ocean floor
     * and no-leaves types, so loops over values() see just these two.
     */
    public enum class_2903 {
        field_13202("WORLD_SURFACE", state -> !state.method_26215()),
        field_13197("MOTION_BLOCKING", state -> state.method_51366() || state.method_51176());

        private final String name;
        private final Predicate<class_2680> blockPredicate;

        class_2903(String name, Predicate<class_2680> blockPredicate) {
            this.name = name;
            this.blockPredicate = blockPredicate;
        }

        public String method_12605() { return name; }
        public Predicate<class_2680> method_16402() { return blockPredicate; }
    }
}
