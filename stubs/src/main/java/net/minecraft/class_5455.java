// Stand-in for Minecraft's DynamicRegistryManager (class_5455): only the biome registry.
package net.minecraft;

import java.util.Map;

public final class class_5455 {
    /** The registries every stand-in world and client share. */
    public static final class_5455 BUILTIN = new class_5455();

    private final Map<class_5321<?>, class_2378<?>> registries;

    private class_5455() {
        // Only these three biomes are registered, while Minecraft's manager holds all biomes and
        // other dynamic registries.
        class_2378<class_1959> biomes = new class_2378<>(class_7924.field_41236);
        class_2378.method_39197(biomes, class_1972.field_9451, new class_1959());
        class_2378.method_39197(biomes, class_1972.field_9423, new class_1959());
        class_2378.method_39197(biomes, class_1972.field_9424, new class_1959());
        this.registries = Map.of(class_7924.field_41236, biomes);
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<E>) registry;
    }
}
