// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record codec from named fields, each with its
// getter, and a constructor taking the decoded fields in order (the arities the mod uses).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.codec.codec();
    }

    private <T> DataResult<Map<String, T>> encodeField(O input, DynamicOps<T> ops, Map<String, T> out) {
        return codec.encode(getter.apply(input), ops, out);
    }

    public static final class Instance<O> {
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { return with(new P2<>(), t1, t2); }
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) { return with(new P3<>(), t1, t2, t3); }
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) { return with(new P4<>(), t1, t2, t3, t4); }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> P11<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11) { return with(new P11<>(), t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11); }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> P13<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11, RecordCodecBuilder<O, T12> t12, RecordCodecBuilder<O, T13> t13) { return with(new P13<>(), t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13); }

        @SafeVarargs
        private <P extends Product<O>> P with(P product, RecordCodecBuilder<O, ?>... fields) {
            product.fields = List.of(fields);
            return product;
        }
    }

    private abstract static class Product<O> {
        List<RecordCodecBuilder<O, ?>> fields;

        RecordCodecBuilder<O, O> build(Function<Object[], O> constructor) {
            return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
                public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> out) {
                    for (RecordCodecBuilder<O, ?> field : fields) {
                        DataResult<Map<String, T>> result = field.encodeField(input, ops, out);
                        if (result.isError()) {
                            return result;
                        }
                    }
                    return DataResult.success(out);
                }

                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        DataResult<?> result = fields.get(i).codec.decode(ops, input);
                        if (result.isError()) {
                            // Decoding stops at the first field that fails and passes on only its
                            // message, whereas DataFixerUpper's RecordCodecBuilder decodes every
                            // field and joins the messages of all the failing fields.
                            return DataResult.error(result.error().orElseThrow()::message);
                        }
                        values[i] = result.getOrThrow();
                    }
                    return DataResult.success(constructor.apply(values));
                }
            });
        }
    }

    public static final class P2<O, T1, T2> extends Product<O> {
        /**
         * The instance argument is ignored in this stub because group has already fixed the
         * fields, whereas DataFixerUpper's apply uses the instance to combine the fields' codecs.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> f) { return build(a -> f.apply((T1) a[0], (T2) a[1])); }
    }
    public static final class P3<O, T1, T2, T3> extends Product<O> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> f) { return build(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2])); }
    }
    public static final class P4<O, T1, T2, T3, T4> extends Product<O> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> f) { return build(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3])); }
    }
    public static final class P11<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> extends Product<O> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, O> f) { return build(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10])); }
    }
    public static final class P13<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> extends Product<O> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, O> f) { return build(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12])); }
    }
    public interface Function3<T1, T2, T3, R> { R apply(T1 t1, T2 t2, T3 t3); }
    public interface Function4<T1, T2, T3, T4, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4); }
    public interface Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11); }
    public interface Function13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11, T12 t12, T13 t13); }
}
