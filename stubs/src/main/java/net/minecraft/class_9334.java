// Stand-in for the host (Minecraft 1.21.1 / Fabric): data component types, registered under minecraft ids, plain and minimal.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9334 {
    private class_9334() {
    }

    public static final class_9331<class_9279> field_49628 = register("custom_data", class_9279.CODEC); // CUSTOM_DATA
    public static final class_9331<Integer> field_50071 = register("max_stack_size", Codec.INT); // MAX_STACK_SIZE
    public static final class_9331<Integer> field_50072 = register("max_damage", Codec.INT); // MAX_DAMAGE
    public static final class_9331<Integer> field_49629 = register("damage", Codec.INT); // DAMAGE
    public static final class_9331<class_9304> field_49633 = register("enchantments", class_9304.CODEC); // ENCHANTMENTS
    public static final class_9331<class_9304> field_49643 = register("stored_enchantments", class_9304.CODEC); // STORED_ENCHANTMENTS
    // Item defaults only; not written to NBT.
    public static final class_9331<class_9285> field_49636 = register("attribute_modifiers", null); // ATTRIBUTE_MODIFIERS

    private static <T> class_9331<T> register(String path, Codec<T> codec) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60655("minecraft", path),
                class_9331.<T>method_57873().method_57881(codec).method_57880());
    }
}
