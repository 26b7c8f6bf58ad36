// Stand-in for DataFixerUpper's MapCodec: encodes a value as named entries of a map (a record's fields).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Encodes into and decodes from a Map keyed by String, where DataFixerUpper's MapCodec takes a
 * RecordBuilder and a MapLike instead.
 */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> out) {
                return self.encode(from.apply(input), ops, out);
            }

            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return self.decode(ops, input).map(to);
            }
        };
    }

    /**
     * A stub-only helper with no counterpart in the library; it fails on the first key that is not
     * a string.
     */
    public static <T> DataResult<Map<String, T>> entries(DynamicOps<T> ops, T input) {
        return ops.getMapValues(input).flatMap(stream -> {
            Map<String, T> map = new LinkedHashMap<>();
            for (Pair<T, T> p : (Iterable<Pair<T, T>>) stream::iterator) {
                DataResult<String> key = ops.getStringValue(p.getFirst());
                if (key.isError()) {
                    return DataResult.error(() -> "Key is not a string: " + p.getFirst());
                }
                map.put(key.getOrThrow(), p.getSecond());
            }
            return DataResult.success(map);
        });
    }

    /** Entries are merged into a map prefix when one is given. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                DataResult<Map<String, T>> start = prefix.equals(ops.empty()) ? DataResult.success(new LinkedHashMap<>()) : entries(ops, prefix);
                return start.flatMap(map -> self.encode(input, ops, map)).map(map -> {
                    Map<T, T> out = new LinkedHashMap<>();
                    map.forEach((k, v) -> out.put(ops.createString(k), v));
                    return ops.createMap(out);
                });
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return entries(ops, input).flatMap(map -> self.decode(ops, map)).map(a -> Pair.of(a, input));
            }
        };
    }
}
