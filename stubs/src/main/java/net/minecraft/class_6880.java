// Stand-in for the host (Minecraft 1.21.1 / Fabric): registry entry (a value, with a key when registered), plain and minimal.
package net.minecraft;

import java.util.Objects;
import java.util.Optional;

public interface class_6880<T> {
    T value();

    Optional<class_5321<T>> method_40230();

    default boolean method_40225(class_5321<T> key) {
        return method_40230().map(key::equals).orElse(false);
    }

    /** A direct entry: a value with no key. */
    static <T> class_6880<T> method_40223(T value) {
        return new Direct<>(value);
    }

    /** Host: entry for a value outside any registry. */
    record Direct<T>(T value) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.empty();
        }
    }

    /** A registered entry: key and value. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        /** Host: the key of this entry. */
        public class_5321<T> registryKey() {
            return key;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_6883<?> other && key.equals(other.key) && Objects.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
