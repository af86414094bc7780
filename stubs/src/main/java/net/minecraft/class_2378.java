// Stand-in for the host (Minecraft 1.21.1 / Fabric): registry, an ordered map by id whose entries carry keys, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements class_7225.class_7226<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    /** Host: adds a value under an id; an id or value can be registered once. */
    public class_6880.class_6883<T> add(class_2960 id, T value) {
        // Neither the id nor the value is checked for null here, and nothing ever freezes the
        // registry, unlike the game's registry, which rejects nulls and refuses additions once
        // frozen.
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.method_29177());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key.method_29177() + ": " + id);
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(class_5321.method_29179(key, id), value);
        // Entries get no numeric raw id here, unlike the game's registry, which numbers them in
        // registration order.
        byId.put(id, entry);
        byValue.put(value, entry);
        return entry;
    }

    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    public T get(class_2960 id) {
        class_6880.class_6883<T> entry = byId.get(id);
        return entry == null ? null : entry.value();
    }

    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.registryKey().method_29177();
    }

    public Set<class_2960> getIds() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    /** Values in registration order. */
    public List<T> values() {
        List<T> list = new ArrayList<>();
        for (class_6880.class_6883<T> entry : byId.values()) list.add(entry.value());
        return list;
    }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        return key.getRegistry().equals(this.key.method_29177()) ? method_55841(key.method_29177()) : Optional.empty();
    }

    public Optional<class_6880.class_6883<T>> method_55841(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** The registered entry of a value, or a direct entry when it is not registered here. */
    public class_6880<T> getEntry(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry != null ? entry : class_6880.method_40223(value);
    }

    @Override
    public Optional<class_6880.class_6883<T>> getOptional(class_5321<T> key) {
        return method_40264(key);
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }
}
