// Stand-in for Minecraft's ClientChunkManager (class_631): chunks received around a centre.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_631 {
    final class_638 field_16525;
    volatile class_3681 field_16246;

    public class_631(class_638 world, int loadDistance) {
        this.field_16525 = world;
        this.field_16246 = new class_3681(Math.max(2, loadDistance) + 3);
    }

    public class_2818 method_2857(int x, int z, class_2806 status, boolean create) {
        // Status and create are ignored here, so a missing chunk always gives null, while
        // Minecraft returns its empty chunk when create is true.
        return field_16246.chunks.get(class_1923.method_8331(x, z));
    }

    public class_2818 method_16020(int x, int z, class_2540 buf, Map<class_2902.class_2903, long[]> heightmaps, Consumer<class_6603.class_6605> blockEntities) {
        if (!field_16246.method_16034(x, z)) return null;
        class_2818 chunk = new class_2818(field_16525, new class_1923(x, z));
        chunk.method_12224(buf, heightmaps, blockEntities);
        field_16246.chunks.put(class_1923.method_8331(x, z), chunk);
        field_16525.putChunk(chunk);
        return chunk;
    }

    /** Host: receives a server chunk through its packet data. */
    public class_2818 receiveChunk(class_2818 serverChunk) {
        class_6603 data = new class_6603(serverChunk);
        class_1923 pos = serverChunk.method_12004();
        return method_16020(pos.field_9181, pos.field_9180, data.method_38586(), data.method_38594(), be -> { });
    }

    public void method_2859(class_1923 pos) {
        if (field_16246.chunks.remove(pos.method_8324()) != null) {
            field_16525.removeChunk(pos.field_9181, pos.field_9180);
        }
    }

    public void method_20317(int x, int z) {
        field_16246.field_19204 = x;
        field_16246.field_19205 = z;
    }

    // Stand-in for ClientChunkManager.ClientChunkMap (class_631.class_3681): the loaded chunks.
    public static final class class_3681 {
        final Map<Long, class_2818> chunks = new HashMap<>();
        final int field_16253;
        int field_19204;
        int field_19205;

        class_3681(int radius) { this.field_16253 = radius; }

        boolean method_16034(int x, int z) {
            return Math.abs(x - field_19204) <= field_16253 && Math.abs(z - field_19205) <= field_16253;
        }
    }
}
