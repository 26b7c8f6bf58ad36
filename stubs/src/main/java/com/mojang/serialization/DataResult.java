// Stand-in for DataFixerUpper's DataResult: the outcome of an encode or decode, a value or an error message
// (optionally with a partial value).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message, Optional.empty());
    }

    Optional<R> result();

    Optional<Error<R>> error();

    Optional<R> resultOrPartial();

    <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function);

    <U> DataResult<U> map(Function<? super R, ? extends U> function);

    DataResult<R> mapError(Function<String, String> function);

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isError() {
        return this instanceof Error;
    }

    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return resultOrPartial();
    }

    default DataResult<R> ifSuccess(Consumer<? super R> action) {
        result().ifPresent(action);
        return this;
    }

    default DataResult<R> ifError(Consumer<? super Error<R>> action) {
        error().ifPresent(action);
        return this;
    }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        Optional<Error<R>> e = error();
        if (e.isPresent()) {
            throw exception.apply(e.get().message());
        }
        return result().orElseThrow();
    }

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    record Success<R>(R value) implements DataResult<R> {
        public Optional<R> result() {
            return Optional.of(value);
        }

        public Optional<Error<R>> error() {
            return Optional.empty();
        }

        public Optional<R> resultOrPartial() {
            return result();
        }

        public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
            return function.apply(value);
        }

        public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
            return new Success<>(function.apply(value));
        }

        public DataResult<R> mapError(Function<String, String> function) {
            return this;
        }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        public Optional<R> result() {
            return Optional.empty();
        }

        public Optional<Error<R>> error() {
            return Optional.of(this);
        }

        public Optional<R> resultOrPartial() {
            return partialValue;
        }

        public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
            if (partialValue.isEmpty()) {
                return new Error<>(messageSupplier, Optional.empty());
            }
            DataResult<U> second = function.apply(partialValue.get());
            return new Error<>(() -> second.error().map(e -> message() + "; " + e.message()).orElseGet(this::message),
                second.resultOrPartial());
        }

        public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
            return new Error<>(messageSupplier, partialValue.map(function));
        }

        public DataResult<R> mapError(Function<String, String> function) {
            return new Error<>(() -> function.apply(message()), partialValue);
        }

        @Override
        public String toString() {
            return "DataResult.Error['" + message() + "'" + partialValue.map(p -> ": " + p).orElse("") + "]";
        }
    }
}
