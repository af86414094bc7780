// Stand-in for the host (Minecraft 1.21.1 / Fabric): enchantment read from 1.21.1 data-pack JSON, plain and minimal.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Builds an enchantment from only the listed data-pack fields; other keys such as effects and
 * exclusive_set are ignored here, while the host decodes the whole definition.
 */
public final class class_1887 {
    /** Host: the item tags this stand-in knows ("#minecraft:enchantable/durability" = damageable items). */
    public static final Map<class_2960, Predicate<class_1799>> ITEM_TAGS = Map.of(
            class_2960.method_60655("minecraft", "enchantable/durability"), stack -> stack.method_7936() > 0);

    private final class_2561 description;
    private final List<String> supportedItems; // item ids, or "#tag"
    private final int maxLevel;
    private final int weight;
    private final int minCostBase, minCostPerLevel, maxCostBase, maxCostPerLevel;
    private final int anvilCost;
    private final List<String> slots;

    private class_1887(class_2561 description, List<String> supportedItems, int maxLevel, int weight, int minCostBase,
                       int minCostPerLevel, int maxCostBase, int maxCostPerLevel, int anvilCost, List<String> slots) {
        this.description = description;
        this.supportedItems = supportedItems;
        this.maxLevel = maxLevel;
        this.weight = weight;
        this.minCostBase = minCostBase;
        this.minCostPerLevel = minCostPerLevel;
        this.maxCostBase = maxCostBase;
        this.maxCostPerLevel = maxCostPerLevel;
        this.anvilCost = anvilCost;
        this.slots = slots;
    }

    /** Reads description, supported_items, max_level, weight, min_cost, max_cost, anvil_cost and slots. */
    public static class_1887 fromJson(JsonObject json) {
        JsonObject minCost = json.getAsJsonObject("min_cost");
        JsonObject maxCost = json.getAsJsonObject("max_cost");
        return new class_1887(
                text(json.get("description")),
                strings(json.get("supported_items")),
                json.get("max_level").getAsInt(),
                json.get("weight").getAsInt(),
                minCost.get("base").getAsInt(), minCost.get("per_level_above_first").getAsInt(),
                maxCost.get("base").getAsInt(), maxCost.get("per_level_above_first").getAsInt(),
                json.get("anvil_cost").getAsInt(),
                strings(json.get("slots")));
    }

    /** A JSON text component: a string, {"text"}, {"translate"} (with "extra"), or an array. */
    private static class_2561 text(JsonElement json) {
        if (json.isJsonPrimitive()) return class_2561.method_43470(json.getAsString());
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            class_5250 first = (class_5250) text(array.get(0));
            for (int i = 1; i < array.size(); i++) first.method_10852(text(array.get(i)));
            return first;
        }
        // Style keys and translate arguments are dropped here, unlike the host's text codec.
        JsonObject object = json.getAsJsonObject();
        class_5250 result = object.has("translate")
                ? class_2561.method_43471(object.get("translate").getAsString())
                : class_2561.method_43470(object.has("text") ? object.get("text").getAsString() : "");
        if (object.has("extra")) {
            for (JsonElement extra : object.getAsJsonArray("extra")) result.method_10852(text(extra));
        }
        return result;
    }

    private static List<String> strings(JsonElement json) {
        List<String> list = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) list.add(element.getAsString());
        } else {
            list.add(json.getAsString());
        }
        return List.copyOf(list);
    }

    public class_2561 description() {
        return description;
    }

    public int maxLevel() {
        return maxLevel;
    }

    public int weight() {
        return weight;
    }

    public List<String> slots() {
        return slots;
    }

    /** Whether the stack's item is one of supported_items (an id, or a known tag). */
    public boolean isSupported(class_1799 stack) {
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        for (String entry : supportedItems) {
            if (entry.startsWith("#")) {
                // Only the tag in ITEM_TAGS resolves, so any other tag entry never matches here,
                // while the host resolves every item tag.
                Predicate<class_1799> tag = ITEM_TAGS.get(class_2960.parse(entry.substring(1)));
                if (tag != null && tag.test(stack)) return true;
            } else if (class_2960.parse(entry).equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "Enchantment " + description.getString();
    }
}
