// Stand-in for Minecraft's PalettedContainer (class_2841): a palette plus packed indices.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public final class class_2841<T> implements class_7522<T> {
    private final class_6563<T> strategy;
    private final List<T> palette = new ArrayList<>();
    private final Map<T, Integer> paletteIndex = new HashMap<>();
    private class_3508 storage;

    public class_2841(T defaultValue, class_6563<T> strategy) {
        this.strategy = strategy;
        palette.add(defaultValue);
        paletteIndex.put(defaultValue, 0);
        this.storage = new class_3508(0, strategy.size());
    }

    private class_2841(class_6563<T> strategy, List<T> palette, class_3508 storage) {
        this.strategy = strategy;
        for (T value : palette) {
            paletteIndex.putIfAbsent(value, this.palette.size());
            this.palette.add(value);
        }
        this.storage = storage;
    }

    public T method_12321(int x, int y, int z) {
        int i = storage.method_15211(strategy.index(x, y, z));
        return i < palette.size() ? palette.get(i) : palette.get(0);
    }

    public void method_35321(int x, int y, int z, T value) {
        Integer i = paletteIndex.get(value);
        if (i == null) {
            i = palette.size();
            palette.add(value);
            paletteIndex.put(value, i);
            int bits = strategy.bitsFor(palette.size());
            if (bits != storage.method_34896()) {
                class_3508 wider = new class_3508(bits, strategy.size());
                for (int j = 0; j < strategy.size(); j++) wider.method_15210(j, storage.method_15211(j));
                storage = wider;
            }
        }
        storage.method_15210(strategy.index(x, y, z), i);
    }

    public class_2841<T> method_39957() {
        return new class_2841<>(strategy, palette, new class_3508(storage.method_34896(), strategy.size(), storage.method_15212().clone()));
    }

    /**
     * Always writes a palette count, where the real container's form depends on its palette kind;
     * a one-entry palette there sends just that entry's id, and the bit count goes as a single
     * byte.
     */
    public void method_12325(class_2540 buf) {
        buf.method_10804(storage.method_34896());
        buf.method_10804(palette.size());
        palette.forEach(v -> buf.method_10804(strategy.idMap.method_10206(v)));
        long[] data = storage.method_15212();
        buf.method_10804(data.length);
        for (long l : data) buf.writeLong(l);
    }

    public void method_12326(class_2540 buf) {
        int bits = buf.method_10816();
        int paletteSize = buf.method_10816();
        T fallback = palette.get(0);
        palette.clear();
        paletteIndex.clear();
        for (int i = 0; i < paletteSize; i++) {
            T value = strategy.idMap.method_10200(buf.method_10816());
            value = value != null ? value : fallback;
            paletteIndex.putIfAbsent(value, palette.size());
            palette.add(value);
        }
        long[] data = new long[buf.method_10816()];
        for (int i = 0; i < data.length; i++) data[i] = buf.readLong();
        storage = new class_3508(bits, strategy.size(), data);
    }

    public static <T> Codec<class_2841<T>> method_38298(Codec<T> entryCodec, class_6563<T> strategy) {
        Codec<List<T>> paletteCodec = entryCodec.listOf();
        return new Codec<>() {
            public <R> DataResult<R> encode(class_2841<T> input, DynamicOps<R> ops, R prefix) {
                return paletteCodec.encodeStart(ops, input.palette).map(p -> {
                    Map<R, R> map = new LinkedHashMap<>();
                    map.put(ops.createString("palette"), p);
                    if (input.storage.method_34896() > 0) {
                        map.put(ops.createString("data"), ops.createList(Arrays.stream(input.storage.method_15212()).mapToObj(ops::createLong)));
                    }
                    return ops.createMap(map);
                });
            }

            public <R> DataResult<Pair<class_2841<T>, R>> decode(DynamicOps<R> ops, R input) {
                return ops.get(input, "palette").flatMap(p -> paletteCodec.parse(ops, p)).flatMap(values -> {
                    if (values.isEmpty()) return DataResult.error(() -> "Empty palette");
                    long[] longs = {};
                    DataResult<R> data = ops.get(input, "data");
                    if (data.isSuccess()) {
                        DataResult<long[]> numbers = ops.getStream(data.getOrThrow())
                            .map(s -> s.mapToLong(t -> ops.getNumberValue(t).result().orElse(0L).longValue()).toArray());
                        if (numbers.isError()) return DataResult.error(() -> "Bad data array");
                        longs = numbers.getOrThrow();
                    }
                    try {
                        class_3508 storage = new class_3508(strategy.bitsFor(values.size()), strategy.size(), longs);
                        return DataResult.success(Pair.of(new class_2841<>(strategy, values, storage), ops.empty()));
                    } catch (IllegalArgumentException e) {
                        return DataResult.error(e::getMessage);
                    }
                });
            }
        };
    }
}
