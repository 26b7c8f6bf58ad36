// Stand-in for Minecraft's WorldChunk (class_2818): sections whose heightmaps follow block changes.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class class_2818 {
    private final class_1937 world;
    private final class_1923 pos;
    private final class_2826[] sections;
    private final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);

    public class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
        this.sections = new class_2826[world.method_32890()];
        class_11897 factory = class_11897.method_74159(world.method_30349());
        for (int i = 0; i < sections.length; i++) sections[i] = factory.emptySection();
    }

    public class_1937 method_12200() { return world; }
    public class_1923 method_12004() { return pos; }
    public class_2826[] method_12006() { return sections; }
    public int method_31607() { return world.method_31607(); }
    public int method_31600() { return world.method_31600(); }
    public int method_32891() { return world.method_32891(); }

    public class_2680 method_8320(class_2338 pos) {
        int index = (pos.method_10264() >> 4) - method_32891();
        if (index < 0 || index >= sections.length) return class_2246.field_10124.method_9564();
        return sections[index].method_12254(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15);
    }

    /**
     * Returns the old state even when unchanged, where the real chunk returns null; block
     * callbacks and block entities are skipped here.
     */
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        int index = (pos.method_10264() >> 4) - method_32891();
        if (index < 0 || index >= sections.length) return state;
        int x = pos.method_10263() & 15, z = pos.method_10260() & 15;
        class_2680 old = sections[index].method_12256(x, pos.method_10264() & 15, z, state);
        if (old != state) heightmaps.values().forEach(h -> h.method_12597(x, pos.method_10264(), z, state));
        return old;
    }

    public class_2902 method_12032(class_2902.class_2903 type) {
        class_2902 heightmap = heightmaps.get(type);
        if (heightmap == null) {
            heightmaps.put(type, heightmap = new class_2902(this, type));
            class_2902.method_16684(this, Set.of(type));
        }
        return heightmap;
    }

    /**
     * Never uses the block-entity consumer; the real chunk hands it a visitor that rebuilds block
     * entities from the packet.
     */
    public void method_12224(class_2540 buf, Map<class_2902.class_2903, long[]> sentHeightmaps, Consumer<class_6603.class_6605> blockEntities) {
        for (class_2826 section : sections) section.method_12258(buf);
        for (class_2902.class_2903 type : class_2902.class_2903.values()) {
            long[] sent = sentHeightmaps.get(type);
            if (sent != null) {
                method_12032(type).method_12600(sent);
            } else {
                class_2902.method_16684(this, Set.of(type));
            }
        }
    }

    public String toString() { return "WorldChunk" + pos; }
}
