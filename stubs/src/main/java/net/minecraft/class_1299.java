// Stand-in for the host (Minecraft 1.21.1 / Fabric): EntityType (factory, size and name of a kind of entity), plain and minimal.
package net.minecraft;

/**
 * Registers the vanilla kinds the host uses, and makes entities of a kind from its factory, size
 * and name.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = vanilla("lightning_bolt",
            class_1300.<class_1538>method_5903(class_1538::new, class_1311.field_17715).method_17687(0.0f, 0.0f));
    // The vanilla kinds the host spawns or the mod names by class (plain names: host-only).
    public static final class_1299<class_1642> ZOMBIE = vanilla("zombie",
            class_1300.<class_1642>method_5903(class_1642::new, class_1311.MONSTER).method_17687(0.6f, 1.95f));
    public static final class_1299<class_1439> IRON_GOLEM = vanilla("iron_golem",
            class_1300.<class_1439>method_5903(class_1439::new, class_1311.field_17715).method_17687(1.4f, 2.7f));
    public static final class_1299<class_1528> WITHER = vanilla("wither",
            class_1300.<class_1528>method_5903(class_1528::new, class_1311.MONSTER).method_17687(0.9f, 3.5f));
    public static final class_1299<class_1674> FIREBALL = vanilla("fireball",
            class_1300.<class_1674>method_5903(class_1674::new, class_1311.field_17715).method_17687(1.0f, 1.0f));
    /** Players are not made from their type: create() returns null. */
    public static final class_1299<class_1657> PLAYER = vanilla("player",
            class_1300.<class_1657>method_5903(null, class_1311.field_17715).method_17687(0.6f, 1.8f));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width;
    private final float height;
    private final String name;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height, String name) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", id), builder.method_5905(id));
    }

    /** A fresh entity of this type in the given world, or null when the type has no factory. */
    public T create(class_1937 world) {
        // In this stub only a missing factory gives null, while Minecraft's create also gives null
        // when the kind is not enabled for the world's features.
        return factory == null ? null : factory.create(this, world);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6f;
        private float height = 1.8f;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, spawnGroup, width, height, id);
        }
    }
}
