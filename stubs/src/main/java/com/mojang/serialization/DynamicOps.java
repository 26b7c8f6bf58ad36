// Stand-in for DataFixerUpper's DynamicOps: the format a Codec writes to and reads from (NBT via NbtOps, JSON via JsonOps).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.stream.Stream;

/**
 * Declares only part of DataFixerUpper's DynamicOps; the library interface also has abstract
 * members such as mergeToList, mergeToMap, remove and convertTo.
 */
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

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createNumeric((byte) (value ? 1 : 0));
    }

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())));
    }

    default DataResult<T> get(T input, String key) {
        return getMapValues(input).flatMap(s -> s.filter(p -> getStringValue(p.getFirst()).result().filter(key::equals).isPresent())
            .findFirst().map(p -> DataResult.success(p.getSecond())).orElseGet(() -> DataResult.error(() -> "No key " + key + " in " + input)));
    }
}
