// Stand-in for Minecraft's ChunkStatus (class_2806): generation steps; only "full" is a level chunk, any other step
// reads as "empty" (still generating).
package net.minecraft;

public final class class_2806 {
    private static final class_2806 EMPTY = new class_2806("empty", class_2808.field_12808);
    public static final class_2806 field_12803 = new class_2806("full", class_2808.field_12807);

    private final String id;
    private final class_2808 chunkType;

    private class_2806(String id, class_2808 chunkType) {
        this.id = id;
        this.chunkType = chunkType;
    }

    public static class_2806 method_12168(String id) {
        return id.equals("full") || id.equals("minecraft:full") ? field_12803 : EMPTY;
    }

    public class_2808 method_12164() { return chunkType; }
    public String toString() { return "minecraft:" + id; }
}
