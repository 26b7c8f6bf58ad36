// Stand-in for Minecraft's RegistryEntry (class_6880): a value with its key (class_6883).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    /** A holder of a value that is in no registry. */
    static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>() {
            public T comp_349() { return value; }
            public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
        };
    }

    default String method_55840() {
        return method_40230().map(k -> k.method_29177().toString()).orElse("[unregistered]");
    }

    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> registryKey;
        private final T value;

        class_6883(class_5321<T> registryKey, T value) {
            this.registryKey = registryKey;
            this.value = value;
        }

        /**
         * Always bound here, while Minecraft's reference throws if its value is read before it is
         * bound.
         */
        public T comp_349() { return value; }
        public Optional<class_5321<T>> method_40230() { return Optional.of(registryKey); }
        public class_5321<T> method_40237() { return registryKey; }

        public String toString() {
            return "Reference{" + registryKey + "=" + value + "}";
        }
    }
}
