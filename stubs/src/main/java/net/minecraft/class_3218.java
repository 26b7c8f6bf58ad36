// Stand-in for Minecraft's ServerWorld (class_3218): generated hills, saved data and the chunk map.
package net.minecraft;

import java.nio.file.Path;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private static final int SEA_LEVEL = 62;
    private final class_26 persistentStateManager;
    private final class_3898 chunkMap = new class_3898(this);

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Path worldDir) {
        super(key, server.method_30611(), -64, 384);
        this.persistentStateManager = new class_26(worldDir.resolve("data"));
    }

    public class_26 method_17983() { return persistentStateManager; }
    public class_3898 getChunkMap() { return chunkMap; }

    public static int terrainHeight(int x, int z) {
        return 64 + (int) Math.round(8 * Math.sin(x / 23.0) + 6 * Math.cos(z / 17.0) + 3 * Math.sin((x + z) / 9.0));
    }

    /**
     * Terrain comes from a fixed sine formula laid down column by column, not from the game's
     * chunk generator and its status steps; sea level is 62 here against 63 in the game's
     * overworld.
     */
    protected class_2818 createChunk(int chunkX, int chunkZ) {
        class_2818 chunk = new class_2818(this, new class_1923(chunkX, chunkZ));
        class_2378<class_1959> biomes = method_30349().method_30530(class_7924.field_41236);
        class_6880<class_1959> plains = biomes.method_46746(class_1972.field_9451).orElseThrow();
        class_6880<class_1959> ocean = biomes.method_46746(class_1972.field_9423).orElseThrow();
        class_6880<class_1959> desert = biomes.method_46746(class_1972.field_9424).orElseThrow();
        class_2680 grass = class_2246.field_10219.method_9564();
        class_2680 water = class_2246.field_10382.method_9564();
        class_2680 lava = class_2246.field_10164.method_9564();
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = (chunkX << 4) + lx, z = (chunkZ << 4) + lz;
                int top = terrainHeight(x, z);
                boolean shore = top <= SEA_LEVEL + 1;
                boolean pocket = Math.floorMod((x >> 3) * 31 + (z >> 3) * 17, 11) == 0;
                for (int y = method_31607(); y <= Math.max(top, SEA_LEVEL); y++) {
                    class_2680 state = y == method_31607() ? class_2246.field_9987.method_9564()
                        : y > top ? water
                        : pocket && y > -58 && y < -52 ? lava
                        : y < top - 3 ? class_2246.field_10340.method_9564()
                        : shore ? class_2246.field_10102.method_9564()
                        : y < top ? class_2246.field_10566.method_9564() : grass;
                    chunk.method_12010(pos.method_10103(x, y, z), state, false);
                }
                class_6880<class_1959> biome = top < SEA_LEVEL ? ocean : shore ? desert : plains;
                if ((lx & 3) == 0 && (lz & 3) == 0) {
                    for (class_2826 section : chunk.method_12006()) {
                        for (int by = 0; by < 4; by++) {
                            ((class_2841<class_6880<class_1959>>) section.method_38294()).method_35321(lx >> 2, by, lz >> 2, biome);
                        }
                    }
                }
            }
        }
        class_2902.method_16684(chunk, Set.of(class_2902.class_2903.values()));
        return chunk;
    }
}
