// Stand-in for the host (Minecraft 1.21.1 / Fabric): NBT compound, plain and minimal.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    /**
     * Insertion order is kept here, while the game's compound holds its entries in a hash map.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    /** Puts an element; returns the one it replaced, or null. */
    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return entries.put(key, element);
    }

    /** The list under a key if its elements have the given type (or it is empty); else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getHeldType() == type)) {
            return list;
        }
        return new class_2499();
    }

    // Host accessors.
    public class_2520 get(String key) {
        return entries.get(key);
    }

    public boolean contains(String key) {
        return entries.containsKey(key);
    }

    public class_2520 remove(String key) {
        return entries.remove(key);
    }

    public Set<String> getKeys() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public void putString(String key, String value) {
        method_10566(key, class_2519.method_23256(value));
    }

    public String getString(String key) {
        return entries.get(key) instanceof class_2519 s ? s.asString() : "";
    }

    public void putInt(String key, int value) {
        method_10566(key, class_2520.NbtInt.of(value));
    }

    public int getInt(String key) {
        return entries.get(key) instanceof class_2520.NbtInt i ? i.intValue() : 0;
    }

    public class_2487 getCompound(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public byte getType() {
        return 10;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.copy()));
        return copy;
    }

    @Override
    public String asString() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Keys print bare and in insertion order, unlike the game, which sorts the keys and quotes
        // any key with characters outside letters, digits and ._+-.
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> {
            if (sb.length() > 1) sb.append(',');
            sb.append(k).append(':').append(v);
        });
        return sb.append('}').toString();
    }
}
