// Stand-in for the host (Minecraft 1.21.1 / Fabric): item enchantments component (enchantment entry -> level), plain and minimal.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of()); // DEFAULT

    /** Host: written as a compound of enchantment id -> level; reading resolves ids through the lookup. */
    public static final Codec<class_9304> CODEC = new Codec<>() {
        // Writes a bare compound of id to level. The game's codec instead writes a full form, with
        // the levels under a levels key and an optional show_in_tooltip flag, and it also accepts
        // the bare form when reading.
        @Override
        public class_2520 encode(class_9304 value, class_7225.class_7874 lookup) {
            class_2487 nbt = new class_2487();
            value.levels.forEach((entry, level) -> {
                class_5321<class_1887> key = entry.method_40230()
                        .orElseThrow(() -> new IllegalStateException("Unregistered enchantment " + entry.value()));
                nbt.putInt(key.method_29177().toString(), level);
            });
            return nbt;
        }

        @Override
        public class_9304 decode(class_2520 nbt, class_7225.class_7874 lookup) {
            if (!(nbt instanceof class_2487 compound)) throw new IllegalArgumentException("Not a compound: " + nbt);
            if (lookup == null) throw new IllegalStateException("Enchantments need a registry lookup");
            class_7225.class_7226<class_1887> registry = lookup.method_46762(class_7924.field_41265);
            class_9305 builder = new class_9305(field_49385);
            for (String id : compound.getKeys()) {
                builder.method_57547(registry.method_46747(class_5321.method_29179(class_7924.field_41265, class_2960.parse(id))),
                        compound.getInt(id));
            }
            return builder.method_57549();
        }
    };

    /**
     * Kept in insertion order and with no tooltip flag. The game keeps an unordered hash map, and
     * its equals and build also take show_in_tooltip into account.
     */
    private final Map<class_6880<class_1887>, Integer> levels;

    private class_9304(Map<class_6880<class_1887>, Integer> levels) {
        this.levels = levels;
    }

    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    /** The level of an enchantment, 0 when absent. */
    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    /** Host. */
    public boolean isEmpty() {
        return levels.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9304 other && levels.equals(other.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments{" + levels + "}";
    }

    public static final class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();

        public class_9305(class_9304 from) {
            levels.putAll(from.levels);
        }

        /** Sets a level (capped at 255); a level of 0 or below removes the enchantment. */
        public void method_57547(class_6880<class_1887> enchantment, int level) {
            if (level <= 0) levels.remove(enchantment);
            else levels.put(enchantment, Math.min(level, 255));
        }

        /** Host: raises the level to at least the given one. */
        public void add(class_6880<class_1887> enchantment, int level) {
            if (level > 0) levels.merge(enchantment, Math.min(level, 255), Math::max);
        }

        public class_9304 method_57549() {
            return levels.isEmpty() ? field_49385 : new class_9304(Collections.unmodifiableMap(new LinkedHashMap<>(levels)));
        }
    }
}
