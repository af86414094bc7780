// Stand-in for the host (Minecraft 1.21.1 / Fabric): enchantment helper (books store theirs in STORED_ENCHANTMENTS, other items in ENCHANTMENTS), plain and minimal.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1890 {
    private class_1890() {
    }

    /** The level on the stack's ENCHANTMENTS component (not a book's stored ones). */
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        return stack.method_57825(class_9334.field_49633, class_9304.field_49385).method_57536(enchantment);
    }

    /** The stack's ENCHANTMENTS component; a book's STORED_ENCHANTMENTS are not read here. */
    public static class_9304 method_57532(class_1799 stack) {
        return stack.method_57825(class_9334.field_49633, class_9304.field_49385);
    }

    /** Edits the stack's enchantments through a builder, stores and returns the result. */
    public static class_9304 method_57531(class_1799 stack, Consumer<class_9304.class_9305> editor) {
        class_9331<class_9304> type = componentType(stack);
        class_9304.class_9305 builder = new class_9304.class_9305(stack.method_57825(type, class_9304.field_49385));
        editor.accept(builder);
        class_9304 result = builder.method_57549();
        stack.method_57379(type, result);
        return result;
    }

    /** STORED_ENCHANTMENTS for an enchanted book, ENCHANTMENTS otherwise. */
    private static class_9331<class_9304> componentType(class_1799 stack) {
        return stack.method_31574(class_1802.field_8598) ? class_9334.field_49643 : class_9334.field_49633;
    }
}
