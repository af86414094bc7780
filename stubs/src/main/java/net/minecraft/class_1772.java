// Stand-in for the host (Minecraft 1.21.1 / Fabric): enchanted book item, plain and minimal.
package net.minecraft;

public class class_1772 extends class_1792 {
    public class_1772(class_1793 settings) {
        super(settings);
    }

    /** A book holding the enchantment as a stored enchantment. */
    public static class_1799 method_7808(class_1889 entry) {
        class_1799 book = new class_1799(class_1802.field_8598);
        class_9304.class_9305 stored = new class_9304.class_9305(class_9304.field_49385);
        stored.method_57547(entry.enchantment, entry.level);
        book.method_57379(class_9334.field_49643, stored.method_57549());
        return book;
    }
}
