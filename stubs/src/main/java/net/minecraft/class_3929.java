// Stand-in for the host (Minecraft 1.21.1 / Fabric): HandledScreens, screen factories by menu type, plain and minimal.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    /** register */
    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
        }
    }

    /** Host: builds the screen for the handler's type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static class_437 create(class_1703 handler, class_1661 inventory, class_2561 title) {
        class_3930<class_1703, ?> provider = (class_3930<class_1703, ?>) PROVIDERS.get(handler.getType());
        return provider == null ? null : provider.create(handler, inventory, title);
    }

    /** Host: true when a screen is registered for the type. */
    public static boolean has(class_3917<?> type) {
        return PROVIDERS.containsKey(type);
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
