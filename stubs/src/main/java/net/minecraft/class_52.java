// Stand-in for the host (Minecraft 1.21.1 / Fabric): LootTable, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    private final List<class_55> pools;

    private class_52(List<class_55> pools) {
        this.pools = List.copyOf(pools);
    }

    public static class_53 builder() {
        return new class_53();
    }

    public List<class_55> pools() {
        return pools;
    }

    // Host: one roll of every pool, the stacks they give in order.
    public List<class_1799> roll(class_5819 random) {
        List<class_1799> stacks = new ArrayList<>();
        for (class_55 pool : pools) {
            pool.roll(random, stacks::add);
        }
        return stacks;
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) {
            pools.add(pool.build());
            return this;
        }

        public class_52 build() {
            return new class_52(pools);
        }
    }
}
