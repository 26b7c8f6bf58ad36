// Stand-in for Minecraft's SerializedChunk (class_2852): a chunk in its saved NBT layout.
package net.minecraft;


import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;

public final class class_2852 {
    private final class_1923 chunkPos;
    private final class_2806 status;
    private final boolean lightCorrect;
    private final List<class_9898> sectionData;
    private final Map<class_2902.class_2903, long[]> heightmaps;
    @Nullable
    private final class_11897 factory;

    private class_2852(class_1923 chunkPos, class_2806 status, boolean lightCorrect, List<class_9898> sectionData,
                       Map<class_2902.class_2903, long[]> heightmaps, @Nullable class_11897 factory) {
        this.chunkPos = chunkPos;
        this.status = status;
        this.lightCorrect = lightCorrect;
        this.sectionData = sectionData;
        this.heightmaps = heightmaps;
        this.factory = factory;
    }

    public static class_2806 method_67685(class_2487 tag) {
        return class_2806.method_12168(tag.method_68564("Status", "empty"));
    }

    public static class_2852 method_61794(class_1937 world, class_11897 factory, class_2487 tag) {
        class_1923 pos = new class_1923(tag.method_10550("xPos").orElse(0), tag.method_10550("zPos").orElse(0));
        List<class_9898> sections = new ArrayList<>();
        class_2499 list = tag.method_68569("sections");
        for (int i = 0; i < list.size(); i++) {
            class_2487 s = list.method_10602(i).orElseGet(class_2487::new);
            int y = s.method_10571("Y").orElse((byte) 0);
            class_2826 section = null;
            if (s.method_10545("block_states") || s.method_10545("biomes")) {
                class_2826 empty = factory.emptySection();
                class_2841<class_2680> states = s.method_10562("block_states").map(t -> factory.blockStatesCodec.parse(class_2509.field_11560, t)
                    .getOrThrow(e -> new IllegalStateException("Section " + y + " of " + pos + ": " + e))).orElse(empty.method_12265());
                class_7522<class_6880<class_1959>> biomes = s.method_10562("biomes").map(t -> factory.comp_4790().parse(class_2509.field_11560, t)
                    .getOrThrow(e -> new IllegalStateException("Section " + y + " of " + pos + ": " + e))).orElse(empty.method_38294());
                section = new class_2826(states, biomes);
            }
            // Only block light is read from each section; the game's saved sections also hold sky
            // light, which this stub drops.
            class_2804 blockLight = s.method_10547("BlockLight").map(class_2804::new).orElse(null);
            sections.add(new class_9898(y, section, blockLight));
        }
        Map<class_2902.class_2903, long[]> heightmaps = new EnumMap<>(class_2902.class_2903.class);
        class_2487 stored = tag.method_68568("Heightmaps");
        for (class_2902.class_2903 type : class_2902.class_2903.values()) {
            stored.method_10565(type.method_12605()).ifPresent(longs -> heightmaps.put(type, longs));
        }
        // Entities, block entities, ticks, structures and the other chunk data the game reads are
        // not kept here, so a save and load through this stub loses them.
        return new class_2852(pos, method_67685(tag), tag.method_10577("isLightOn").orElse(false), sections, heightmaps, factory);
    }

    public static class_2852 method_61793(class_2818 chunk, @Nullable class_2804[] lights) {
        List<class_9898> sections = new ArrayList<>();
        class_2826[] array = chunk.method_12006();
        for (int i = 0; i < array.length; i++) {
            sections.add(new class_9898(chunk.method_32891() + i, array[i], lights != null ? lights[i] : null));
        }
        Map<class_2902.class_2903, long[]> heightmaps = new EnumMap<>(class_2902.class_2903.class);
        for (class_2902.class_2903 type : class_2902.class_2903.values()) {
            heightmaps.put(type, chunk.method_12032(type).method_12598().clone());
        }
        // Light is always marked correct here, where the game takes the chunk's own light flag.
        return new class_2852(chunk.method_12004(), class_2806.field_12803, true, sections, heightmaps,
            class_11897.method_74159(chunk.method_12200().method_30349()));
    }

    public class_2487 method_12410() {
        class_2487 tag = new class_2487();
        tag.method_10569("xPos", chunkPos.field_9181);
        tag.method_10569("zPos", chunkPos.field_9180);
        tag.method_10569("yPos", sectionData.isEmpty() ? 0 : sectionData.get(0).comp_2963());
        tag.method_10582("Status", status.toString());
        tag.method_10556("isLightOn", lightCorrect);
        class_2499 sections = new class_2499();
        for (class_9898 data : sectionData) {
            class_2487 s = new class_2487();
            s.method_10567("Y", (byte) data.comp_2963());
            if (data.comp_2964() != null && factory != null) {
                s.method_10566("block_states", factory.blockStatesCodec.encodeStart(class_2509.field_11560, data.comp_2964().method_12265()).getOrThrow());
                s.method_10566("biomes", factory.comp_4790().encodeStart(class_2509.field_11560, data.comp_2964().method_38294()).getOrThrow());
            }
            if (data.comp_2965() != null) s.method_10570("BlockLight", data.comp_2965().method_12137().clone());
            sections.add(s);
        }
        tag.method_10566("sections", sections);
        class_2487 heights = new class_2487();
        heightmaps.forEach((type, longs) -> heights.method_10564(type.method_12605(), longs));
        tag.method_10566("Heightmaps", heights);
        return tag;
    }

    public boolean comp_2958() { return lightCorrect; }
    public List<class_9898> comp_2959() { return sectionData; }

    public record class_9898(int comp_2963, @Nullable class_2826 comp_2964, @Nullable class_2804 comp_2965) {
    }
}
