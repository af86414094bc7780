// Stand-in for the host (Minecraft 1.21.1 / Fabric): ScreenHandlerType, plain and minimal.
package net.minecraft;

public class class_3917<T extends class_1703> {
    // Host: the vanilla menus the stand-in has.
    public static final class_3917<class_1706> ANVIL = new class_3917<>(class_1706::new, class_7701.field_40182);
    public static final class_3917<class_1718> ENCHANTMENT = new class_3917<>(class_1718::new, class_7701.field_40182);

    private final class_3918<T> factory;
    private final class_7699 requiredFeatures;

    public class_3917(class_3918<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }

    // Host: builds the client-side handler.
    public T create(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }

    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
