// Stand-in for the host (Minecraft 1.21.1 / Fabric): ScreenHandlerContext, plain and minimal.
package net.minecraft;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

public interface class_3914 {
    class_3914 field_17304 = new class_3914() {
        @Override
        public <T> Optional<T> apply(BiFunction<class_1937, class_2338, T> function) {
            return Optional.empty();
        }
    };

    static class_3914 method_17392(class_1937 world, class_2338 pos) {
        return new class_3914() {
            @Override
            public <T> Optional<T> apply(BiFunction<class_1937, class_2338, T> function) {
                return Optional.ofNullable(function.apply(world, pos));
            }
        };
    }

    // Host: runs the function with the world and position when there are some.
    <T> Optional<T> apply(BiFunction<class_1937, class_2338, T> function);

    default <T> T method_17396(BiFunction<class_1937, class_2338, T> function, T defaultValue) {
        return apply(function).orElse(defaultValue);
    }

    default void method_17393(BiConsumer<class_1937, class_2338> consumer) {
        apply((world, pos) -> {
            consumer.accept(world, pos);
            return Optional.empty();
        });
    }
}
