// Stand-in for the host (Minecraft 1.21.1 / Fabric): ConditionalLootFunction, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_120 implements class_117 {
    private final List<class_5341> conditions;

    protected class_120(List<class_5341> conditions) {
        this.conditions = List.copyOf(conditions);
    }

    protected abstract class_1799 process(class_1799 stack, class_5819 random);

    /**
     * Minecraft passes conditions the loot context; this stub passes them only the random.
     */
    @Override
    public class_1799 apply(class_1799 stack, class_5819 random) {
        for (class_5341 condition : conditions) {
            if (!condition.test(random)) {
                return stack;
            }
        }
        return process(stack, random);
    }

    public abstract static class class_121<T extends class_121<T>> implements class_117.class_118 {
        protected final List<class_5341> conditions = new ArrayList<>();
    }
}
