// Stand-in for Minecraft's ChunkStatus (class_2806): generation steps; only "full" is a level chunk.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;


public final class class_2806 {
    private static final Map<String, class_2806> BY_ID = new LinkedHashMap<>();
    private static final class_2806 EMPTY = register("empty", class_2808.field_12808);

    static {
        for (String id : new String[] {"structure_starts", "structure_references", "biomes", "noise", "surface", "carvers",
            "features", "initialize_light", "light", "spawn"}) {
            register(id, class_2808.field_12808);
        }
    }

    public static final class_2806 field_12803 = register("full", class_2808.field_12807);

    private final String id;
    private final class_2808 chunkType;

    private class_2806(String id, class_2808 chunkType) {
        this.id = id;
        this.chunkType = chunkType;
    }

    private static class_2806 register(String id, class_2808 type) {
        class_2806 status = new class_2806(id, type);
        BY_ID.put(id, status);
        return status;
    }

    public static class_2806 method_12168(String id) {
        return BY_ID.getOrDefault(id.startsWith("minecraft:") ? id.substring(10) : id, EMPTY);
    }

    public class_2808 method_12164() { return chunkType; }
    public String toString() { return "minecraft:" + id; }
}
