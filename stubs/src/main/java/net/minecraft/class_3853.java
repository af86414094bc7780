// Stand-in for the host (Minecraft 1.21.1 / Fabric): TradeOffers (trade factories by profession and level), plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_3853 {
    private static final Map<class_3852, Map<Integer, List<class_1652>>> FACTORIES = new HashMap<>();

    private class_3853() {
    }

    // Host: the live list of trade factories a villager of this profession draws from at a level.
    public static List<class_1652> factories(class_3852 profession, int level) {
        return FACTORIES.computeIfAbsent(profession, p -> new HashMap<>())
                .computeIfAbsent(level, l -> new ArrayList<>());
    }

    @FunctionalInterface
    public interface class_1652 {
        // May return null: no offer this time.
        class_1914 method_7246(class_1297 entity, class_5819 random);
    }
}
