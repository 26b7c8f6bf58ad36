// Stand-in for Minecraft's ChunkData (class_6603): heightmaps and section bytes for a client.
package net.minecraft;

import io.netty.buffer.Unpooled;
import java.util.EnumMap;
import java.util.Map;


public class class_6603 {
    private final Map<class_2902.class_2903, long[]> heightmap = new EnumMap<>(class_2902.class_2903.class);
    private final byte[] sectionsData;

    /**
     * No block entities are gathered here, unlike Minecraft's chunk data.
     */
    public class_6603(class_2818 chunk) {
        for (class_2902.class_2903 type : class_2902.class_2903.values()) {
            heightmap.put(type, chunk.method_12032(type).method_12598().clone());
        }
        class_2540 buf = new class_2540(Unpooled.buffer());
        for (class_2826 section : chunk.method_12006()) section.method_12257(buf);
        sectionsData = new byte[buf.readableBytes()];
        buf.method_52979(sectionsData);
    }

    public class_2540 method_38586() { return new class_2540(Unpooled.wrappedBuffer(sectionsData)); }
    public Map<class_2902.class_2903, long[]> method_38594() { return heightmap; }

    /** Block entity visitor; none are sent here. */
    public interface class_6605 {
    }
}
