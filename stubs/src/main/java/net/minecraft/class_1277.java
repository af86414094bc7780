// Stand-in for the host (Minecraft 1.21.1 / Fabric): SimpleInventory, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_1277 implements class_1263 {
    private final class_2371<class_1799> stacks;
    private final List<Consumer<class_1263>> listeners = new ArrayList<>();

    public class_1277(int size) {
        this.stacks = new class_2371<>(size, class_1799.field_8037);
    }

    // Host: called with this inventory on every markDirty.
    public void addListener(Consumer<class_1263> listener) {
        listeners.add(listener);
    }

    @Override
    public int size() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        // Counts are capped only at 64 here; Minecraft also caps at the item's own stack limit, so
        // an item limited to 16 keeps a count of 40 in this stub but not in Minecraft.
        if (!stack.method_7960() && stack.method_7947() > getMaxCountPerStack()) {
            stack.setCount(getMaxCountPerStack());
        }
        method_5431();
    }

    @Override
    public void method_5431() {
        for (Consumer<class_1263> listener : List.copyOf(listeners)) {
            listener.accept(this);
        }
    }

    @Override
    public void method_5448() {
        stacks.replaceAll(stack -> class_1799.field_8037);
        method_5431();
    }

    /** getHeldStacks */
    public class_2371<class_1799> method_54454() {
        return stacks;
    }
}
