// Stand-in for the host (Minecraft 1.21.1 / Fabric): the vanilla items the mod and host use, plain and minimal.
package net.minecraft;

public final class class_1802 {
    private class_1802() {
    }

    /** Host: the empty item. */
    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8598 = register("enchanted_book", new class_1772( // ENCHANTED_BOOK
            new class_1792.class_1793().method_7889(1).component(class_9334.field_49643, class_9304.field_49385)));
    public static final class_1792 field_8687 = register("emerald", new class_1792(new class_1792.class_1793())); // EMERALD
    public static final class_1792 field_8814 = register("fire_charge", new class_1792(new class_1792.class_1793())); // FIRE_CHARGE

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item);
    }
}
