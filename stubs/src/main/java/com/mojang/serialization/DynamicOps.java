// Stand-in for DataFixerUpper's DynamicOps: the format a Codec writes to and reads from (NBT via NbtOps, JSON via JsonOps).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number i);

    DataResult<Number> getNumberValue(T input);

    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createList(Stream<T> input);

    DataResult<Stream<T>> getStream(T input);

    T createMap(Stream<Pair<T, T>> map);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default T emptyMap() {
        return createMap(Stream.empty());
    }

    default T emptyList() {
        return createList(Stream.empty());
    }

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())));
    }

    /** An empty value counts as an empty map, so a map can be built up from {@link #empty()}. */
    default DataResult<T> mergeToMap(T map, T key, T value) {
        if (map.equals(empty())) {
            return DataResult.success(createMap(Stream.of(Pair.of(key, value))));
        }
        return getMapValues(map).map(s -> createMap(Stream.concat(s, Stream.of(Pair.of(key, value)))));
    }

    default DataResult<T> mergeToList(T list, T value) {
        if (list.equals(empty())) {
            return DataResult.success(createList(Stream.of(value)));
        }
        return getStream(list).map(s -> createList(Stream.concat(s, Stream.of(value))));
    }

    default DataResult<T> get(T input, String key) {
        return getMapValues(input).flatMap(s -> s.filter(p -> getStringValue(p.getFirst()).result().filter(key::equals).isPresent())
            .findFirst().map(p -> DataResult.success(p.getSecond())).orElseGet(() -> DataResult.error(() -> "No key " + key + " in " + input)));
    }

    default T remove(T input, String key) {
        return getMapValues(input).map(s -> createMap(s.filter(p -> !getStringValue(p.getFirst()).result().filter(key::equals).isPresent())))
            .result().orElse(input);
    }

    /** Rebuilds the value in another format: maps, lists, strings, then numbers, else empty. */
    default <U> U convertTo(DynamicOps<U> out, T input) {
        DataResult<Stream<Pair<T, T>>> map = getMapValues(input);
        if (map.isSuccess()) {
            return out.createMap(map.getOrThrow().map(p -> Pair.of(convertTo(out, p.getFirst()), convertTo(out, p.getSecond()))));
        }
        DataResult<Stream<T>> list = getStream(input);
        if (list.isSuccess()) {
            List<U> values = new ArrayList<>();
            list.getOrThrow().forEach(v -> values.add(convertTo(out, v)));
            return out.createList(values.stream());
        }
        DataResult<String> string = getStringValue(input);
        if (string.isSuccess()) {
            return out.createString(string.getOrThrow());
        }
        return getNumberValue(input).map(out::createNumeric).result().orElseGet(out::empty);
    }
}
