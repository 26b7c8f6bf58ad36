// Stand-in for Minecraft's PalettedContainerFactory (class_11897): container codecs for a world.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;


public final class class_11897 {
    final class_6563<class_2680> blockStrategy = class_6563.method_74162(class_2248.field_10651);
    final class_6563<class_6880<class_1959>> biomeStrategy;
    final Codec<class_2841<class_2680>> blockStatesCodec = class_2841.method_38298(class_2680.field_24734, blockStrategy);
    final class_6880<class_1959> defaultBiome;
    private final Codec<class_7522<class_6880<class_1959>>> biomeContainerCodec;

    private class_11897(class_2378<class_1959> biomes) {
        this.biomeStrategy = class_6563.method_74165(biomes.method_40295());
        this.defaultBiome = biomes.method_46746(class_1972.field_9451).orElseThrow();
        Codec<class_6880<class_1959>> biomeCodec = Codec.STRING.comapFlatMap(
            id -> {
                class_2960 parsed = class_2960.method_12829(id);
                return parsed == null ? DataResult.error(() -> "Bad biome id " + id)
                    : biomes.method_46746(class_5321.method_29179(class_7924.field_41236, parsed))
                        .<DataResult<class_6880<class_1959>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown biome " + id));
            },
            holder -> holder.method_55840());
        this.biomeContainerCodec = class_2841.method_38298(biomeCodec, biomeStrategy)
            .xmap(c -> c, c -> c instanceof class_2841<class_6880<class_1959>> p ? p : c.method_39957());
    }

    public static class_11897 method_74159(class_5455 registries) {
        return new class_11897(registries.method_30530(class_7924.field_41236));
    }

    public Codec<class_7522<class_6880<class_1959>>> comp_4790() { return biomeContainerCodec; }

    class_2826 emptySection() {
        return new class_2826(new class_2841<>(class_2246.field_10124.method_9564(), blockStrategy), new class_2841<>(defaultBiome, biomeStrategy));
    }
}
