// Stand-in for the host (Minecraft 1.21.1 / Fabric): SetComponentsLootFunction, plain and minimal.
package net.minecraft;

import java.util.List;

public class class_9320 extends class_120 {
    /**
     * Holds a single component type and value. The game's function holds a whole component patch
     * and applies it to the stack.
     */
    private final class_9331<Object> type;
    private final Object value;

    @SuppressWarnings("unchecked")
    private <T> class_9320(List<class_5341> conditions, class_9331<T> type, T value) {
        super(conditions);
        this.type = (class_9331<Object>) type;
        this.value = value;
    }

    public static <T> class_120.class_121<?> method_57650(class_9331<T> type, T value) {
        return new Builder<>(type, value);
    }

    public class_9331<?> type() {
        return type;
    }

    public Object value() {
        return value;
    }

    @Override
    protected class_1799 process(class_1799 stack, class_5819 random) {
        stack.method_57379(type, value);
        return stack;
    }

    private static final class Builder<T> extends class_120.class_121<Builder<T>> {
        private final class_9331<T> type;
        private final T value;

        private Builder(class_9331<T> type, T value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public class_117 build() {
            return new class_9320(conditions, type, value);
        }
    }
}
