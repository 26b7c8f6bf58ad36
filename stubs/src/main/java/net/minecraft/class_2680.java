// Stand-in for Minecraft's BlockState (class_2680): one block with fixed property values.
package net.minecraft;

import com.mojang.datafixers.util.Pair;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class class_2680 {
    private static final Codec<Map<String, String>> PROPERTIES_CODEC = Codec.unboundedMap(Codec.STRING, Codec.STRING);

    public static final Codec<class_2680> field_24734 = new Codec<>() {
        public <T> DataResult<T> encode(class_2680 state, DynamicOps<T> ops, T prefix) {
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString("Name"), ops.createString(String.valueOf(class_7923.field_41175.method_10221(state.block))));
            if (!state.properties.isEmpty()) {
                map.put(ops.createString("Properties"), PROPERTIES_CODEC.encodeStart(ops, state.properties).getOrThrow());
            }
            return DataResult.success(ops.createMap(map));
        }

        public <T> DataResult<Pair<class_2680, T>> decode(DynamicOps<T> ops, T input) {
            return ops.get(input, "Name").flatMap(ops::getStringValue).flatMap(name -> {
                class_2960 id = class_2960.method_12829(name);
                class_2248 block = id == null ? null : class_7923.field_41175.method_63535(id);
                if (block == null || !id.equals(class_7923.field_41175.method_10221(block))) {
                    return DataResult.error(() -> "Unknown block " + name);
                }
                Map<String, String> props = ops.get(input, "Properties").flatMap(p -> PROPERTIES_CODEC.parse(ops, p)).result().orElse(Map.of());
                return DataResult.success(Pair.of(block.withProperties(props), ops.empty()));
            });
        }
    };

    private final class_2248 block;
    final Map<String, String> properties;

    class_2680(class_2248 block, Map<String, String> properties) {
        this.block = block;
        this.properties = Collections.unmodifiableMap(properties);
    }

    public class_2248 method_26204() { return block; }
    /**
     * Only this one block counts as air, unlike Minecraft, where cave air and void air are air
     * too.
     */
    public boolean method_26215() { return block == class_2246.field_10124; }
    public boolean method_27852(class_2248 other) { return block == other; }
    public boolean method_51366() { return block.blocksMotion; }
    public boolean method_51176() { return block instanceof class_2404; }

    public String toString() {
        return block + (properties.isEmpty() ? "" : properties.entrySet().stream()
            .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]")));
    }
}
