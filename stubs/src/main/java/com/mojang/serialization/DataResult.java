// Stand-in for DataFixerUpper's DataResult: the outcome of an encode or decode, a value or an error message.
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
        return new Error<>(message);
    }

    default Optional<R> result() {
        return this instanceof Success<R> s ? Optional.of(s.value()) : Optional.empty();
    }

    default Optional<Error<R>> error() {
        return this instanceof Error<R> e ? Optional.of(e) : Optional.empty();
    }

    @SuppressWarnings("unchecked")
    default <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
        return this instanceof Success<R> s ? function.apply(s.value()) : (DataResult<U>) this;
    }

    default <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return flatMap(r -> success(function.apply(r)));
    }

    default DataResult<R> mapError(Function<String, String> function) {
        return this instanceof Error<R> e ? error(() -> function.apply(e.message())) : this;
    }

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isError() {
        return this instanceof Error;
    }

    /**
     * An error here holds no partial value, so this gives empty on every error, whereas
     * DataFixerUpper's DataResult returns an error's partial result when it has one.
     */
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return result();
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
        if (this instanceof Error<R> e) {
            throw exception.apply(e.message());
        }
        return ((Success<R>) this).value();
    }

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    record Success<R>(R value) implements DataResult<R> {
    }

    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        @Override
        public String toString() {
            return "DataResult.Error['" + message() + "']";
        }
    }
}
