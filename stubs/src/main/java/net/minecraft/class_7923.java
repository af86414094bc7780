// Stand-in for the host (Minecraft 1.21.1 / Fabric): the static registries, plain and minimal.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {
    private class_7923() {
    }

    private static final Map<class_5321<?>, class_2378<?>> BY_KEY = new LinkedHashMap<>();

    /**
     * Each registry here starts empty, unlike the game's, which fills these with the vanilla
     * entries at bootstrap.
     */
    public static final class_7922<class_1792> field_41178 = add(new class_7922<>(mc("air"), class_7924.ITEM));
    public static final class_7922<class_2248> field_41175 = add(new class_7922<>(mc("air"), class_7924.BLOCK));
    public static final class_7922<class_1299<?>> field_41177 = add(new class_7922<>(mc("pig"), class_7924.ENTITY_TYPE));
    public static final class_2378<class_2591<?>> field_41181 = add(new class_2378<>(class_7924.BLOCK_ENTITY_TYPE));
    public static final class_2378<class_3917<?>> field_41187 = add(new class_2378<>(class_7924.SCREEN_HANDLER));
    public static final class_2378<class_1761> field_44687 = add(new class_2378<>(class_7924.ITEM_GROUP));
    public static final class_2378<class_9331<?>> field_49658 = add(new class_2378<>(class_7924.DATA_COMPONENT_TYPE));

    private static <R extends class_2378<?>> R add(R registry) {
        BY_KEY.put(registry.getKey(), registry);
        return registry;
    }

    /** Host: the static registry under a registry key, or null. */
    public static class_2378<?> byKey(class_5321<?> key) {
        return BY_KEY.get(key);
    }

    private static class_2960 mc(String path) {
        return class_2960.method_60655("minecraft", path);
    }
}
