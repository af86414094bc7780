// Stand-in for the host (Minecraft 1.21.1 / Fabric): DataTracker (an entity's tracked values, mirrored to the client), plain and minimal.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    /** Last id handed out per entity class; a subclass continues after its nearest superclass. */
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final class_1297 owner;
    private final class_2940<?>[] keys;
    private final Object[] values;

    private class_2945(class_1297 owner, class_2940<?>[] keys, Object[] values) {
        this.owner = owner;
        this.keys = keys;
        this.values = values;
    }

    /**
     * Ids here grow without limit, unlike Minecraft, which throws once an id passes 254.
     */
    public static synchronized <T> class_2940<T> method_12791(Class<?> entityClass, class_2941<T> handler) {
        int id;
        if (LAST_IDS.containsKey(entityClass)) {
            id = LAST_IDS.get(entityClass) + 1;
        } else {
            id = 0;
            for (Class<?> c = entityClass.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_IDS.containsKey(c)) {
                    id = LAST_IDS.get(c) + 1;
                    break;
                }
            }
        }
        LAST_IDS.put(entityClass, id);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        return (T) values[slot(key)];
    }

    /**
     * The value is stored with no dirty flag and no callback to the owner, unlike Minecraft, which
     * marks the entry dirty and notifies the entity when the value changes.
     */
    public <T> void method_12778(class_2940<T> key, T value) {
        values[slot(key)] = value;
    }

    public boolean has(class_2940<?> key) {
        return key.getId() < keys.length && keys[key.getId()] != null;
    }

    /** Copies every value the other tracker holds in a slot this one also has (client sync). */
    public void copyFrom(class_2945 other) {
        for (int i = 0; i < Math.min(keys.length, other.keys.length); i++) {
            if (keys[i] != null && other.keys[i] != null) {
                values[i] = other.values[i];
            }
        }
    }

    private int slot(class_2940<?> key) {
        if (!has(key)) {
            throw new IllegalArgumentException("Unknown data " + key + " for " + owner.getClass().getName());
        }
        return key.getId();
    }

    public static class class_9222 {
        private final class_1297 owner;
        private final Map<Integer, class_2940<?>> keys = new HashMap<>();
        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(class_1297 owner) {
            this.owner = owner;
        }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (keys.containsKey(key.getId())) {
                throw new IllegalArgumentException("Duplicate id " + key.getId() + " for " + owner.getClass().getName());
            }
            keys.put(key.getId(), key);
            values.put(key.getId(), value);
            return this;
        }

        /**
         * Unused ids below the highest one are left as null slots here, unlike Minecraft, whose
         * build throws when an id up to the highest has no value.
         */
        public class_2945 build() {
            int size = keys.keySet().stream().mapToInt(Integer::intValue).max().orElse(-1) + 1;
            class_2940<?>[] keyArray = new class_2940<?>[size];
            Object[] valueArray = new Object[size];
            for (Map.Entry<Integer, class_2940<?>> e : keys.entrySet()) {
                keyArray[e.getKey()] = e.getValue();
                valueArray[e.getKey()] = values.get(e.getKey());
            }
            return new class_2945(owner, keyArray, valueArray);
        }
    }
}
