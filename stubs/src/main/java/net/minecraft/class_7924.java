// Stand-in for the host (Minecraft 1.21.1 / Fabric): registry keys, plain and minimal.
package net.minecraft;

/**
 * Holds only a few keys; the game's class has many more, each also made by ofRegistry under the
 * minecraft namespace.
 */
public final class class_7924 {
    private class_7924() {
    }

    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.ofRegistry(mc("enchantment"));

    // Host: keys of the static registries and of the ones the host builds.
    public static final class_5321<class_2378<class_1792>> ITEM = class_5321.ofRegistry(mc("item"));
    public static final class_5321<class_2378<class_2248>> BLOCK = class_5321.ofRegistry(mc("block"));
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = class_5321.ofRegistry(mc("entity_type"));
    public static final class_5321<class_2378<class_2591<?>>> BLOCK_ENTITY_TYPE = class_5321.ofRegistry(mc("block_entity_type"));
    public static final class_5321<class_2378<class_3917<?>>> SCREEN_HANDLER = class_5321.ofRegistry(mc("menu"));
    public static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.ofRegistry(mc("creative_mode_tab"));
    public static final class_5321<class_2378<class_9331<?>>> DATA_COMPONENT_TYPE = class_5321.ofRegistry(mc("data_component_type"));
    public static final class_5321<class_2378<class_1320>> ATTRIBUTE = class_5321.ofRegistry(mc("attribute"));
    public static final class_5321<class_2378<class_52>> LOOT_TABLE = class_5321.ofRegistry(mc("loot_table"));

    private static class_2960 mc(String path) {
        return class_2960.method_60655("minecraft", path);
    }
}
