// Stand-in for the host (Minecraft 1.21.1 / Fabric): LootPool, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_55 {
    private final List<class_79> entries;
    private final List<class_5341> conditions;

    private class_55(List<class_79> entries, List<class_5341> conditions) {
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
    }

    public static class_56 method_347() {
        return new class_56();
    }

    public List<class_79> entries() {
        return entries;
    }

    public List<class_5341> conditions() {
        return conditions;
    }

    // When every condition passes, one entry (all weigh the same) gives its stacks.
    public void roll(class_5819 random, Consumer<class_1799> out) {
        for (class_5341 condition : conditions) {
            if (!condition.test(random)) {
                return;
            }
        }
        if (entries.isEmpty()) {
            return;
        }
        // Picks one entry uniformly and rolls once, unlike the game's LootPool, which makes a set
        // number of rolls and picks entries by weight.
        entries.get(random.method_43048(entries.size())).generate(random, out);
    }

    public static class class_56 {
        private final List<class_79> entries = new ArrayList<>();
        private final List<class_5341> conditions = new ArrayList<>();

        public class_56 method_351(class_79.class_80<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public class_56 method_356(class_5341.class_210 condition) {
            conditions.add(condition.build());
            return this;
        }

        public class_55 build() {
            return new class_55(entries, conditions);
        }
    }
}
