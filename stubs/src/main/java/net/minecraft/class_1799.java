// Stand-in for the host (Minecraft 1.21.1 / Fabric): item stack (item, count, components; damage in the DAMAGE component), plain and minimal.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Imitates an item stack over a plain component map; its damage and NBT handling differ from
 * Minecraft as noted below.
 */
public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0); // EMPTY

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.method_8389(), count, new LinkedHashMap<>(item.method_8389().getComponents()));
    }

    private class_1799(class_1792 item, int count, Map<class_9331<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.AIR || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != field_8037) this.count = count;
    }

    public void increment(int amount) {
        setCount(count + amount);
    }

    public void method_7934(int amount) {
        increment(-amount);
    }

    public int getMaxCount() {
        return method_57825(class_9334.field_50071, 1);
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, new LinkedHashMap<>(components));
    }

    public class_1799 copyWithCount(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.setCount(count);
        return copy;
    }

    public static boolean areItemsAndComponentsEqual(class_1799 a, class_1799 b) {
        if (a.method_7909() != b.method_7909()) return false;
        return a.method_7960() && b.method_7960() || a.components.equals(b.components);
    }

    // Components.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    /** Sets a component (null removes it); returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        if (this == field_8037) return null;
        return (T) components.remove(type);
    }

    /** The ENCHANTMENTS component (a book's stored ones are not these). */
    public class_9304 method_58657() {
        return method_57825(class_9334.field_49633, class_9304.field_49385);
    }

    // Damage.
    public int method_7919() {
        return Math.max(0, Math.min(method_57825(class_9334.field_49629, 0), method_7936()));
    }

    public void method_7974(int damage) {
        method_57379(class_9334.field_49629, Math.max(0, Math.min(damage, method_7936())));
    }

    public int method_7936() {
        return method_57825(class_9334.field_50072, 0);
    }

    /** Host. */
    public boolean isDamageable() {
        // The UNBREAKABLE component is not checked, so an unbreakable stack with a maximum damage
        // still counts as damageable, unlike in Minecraft.
        return method_7936() > 0 && contains(class_9334.field_49629);
    }

    /** Adds damage on the logical server; the stack breaks (one item used up) when damage reaches the maximum. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // The slot argument is ignored, and neither Unbreaking nor creative mode is taken into
        // account, whereas in Minecraft Unbreaking can lower the damage and a creative player's
        // item takes none.
        if (!isDamageable() || entity != null && entity.method_37908().method_8608()) return;
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) method_7934(1);
    }

    // NBT: id, count and the components that differ from the item's defaults ("!id" marks a removed default).
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2487 encode(class_7225.class_7874 lookup) {
        class_2487 nbt = new class_2487();
        // An empty stack gives an empty compound, while Minecraft throws when asked to encode an
        // empty stack.
        if (method_7960()) return nbt;
        nbt.putString("id", class_7923.field_41178.method_10221(item).toString());
        nbt.putInt("count", count);
        class_2487 patch = new class_2487();
        Map<class_9331<?>, Object> defaults = item.getComponents();
        for (Map.Entry<class_9331<?>, Object> entry : components.entrySet()) {
            Codec codec = entry.getKey().codec();
            if (codec == null || Objects.equals(defaults.get(entry.getKey()), entry.getValue())) continue;
            patch.method_10566(class_7923.field_49658.method_10221(entry.getKey()).toString(), codec.encode(entry.getValue(), lookup));
        }
        for (class_9331<?> type : defaults.keySet()) {
            if (!components.containsKey(type) && type.codec() != null) {
                patch.method_10566("!" + class_7923.field_49658.method_10221(type), new class_2487());
            }
        }
        if (!patch.isEmpty()) nbt.method_10566("components", patch);
        return nbt;
    }

    /** Reads what encode wrote; an unknown item or missing id gives EMPTY. */
    public static class_1799 fromNbt(class_7225.class_7874 lookup, class_2487 nbt) {
        if (!nbt.contains("id")) return field_8037;
        class_2960 id = class_2960.parse(nbt.getString("id"));
        if (!class_7923.field_41178.getIds().contains(id)) return field_8037;
        class_1799 stack = new class_1799(class_7923.field_41178.get(id), nbt.contains("count") ? nbt.getInt("count") : 1);
        class_2487 patch = nbt.getCompound("components");
        for (String key : patch.getKeys()) {
            boolean removed = key.startsWith("!");
            class_9331<?> type = class_7923.field_49658.get(class_2960.parse(removed ? key.substring(1) : key));
            // This throws, while Minecraft's fromNbt reports decoding failures as an empty
            // Optional and a log entry.
            if (type == null) throw new IllegalArgumentException("Unknown component type: " + key);
            if (removed) stack.components.remove(type);
            else stack.components.put(type, type.codec().decode(patch.get(key), lookup));
        }
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
