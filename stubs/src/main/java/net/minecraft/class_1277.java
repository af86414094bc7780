// Stand-in for the host (Minecraft 1.21.1 / Fabric): SimpleInventory, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class class_1277 implements class_1263 {
    private final class_1799[] stacks;
    private final List<Consumer<class_1263>> listeners = new ArrayList<>();

    public class_1277(int size) {
        this.stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    // Host: called with this inventory on every markDirty.
    public void addListener(Consumer<class_1263> listener) {
        listeners.add(listener);
    }

    @Override
    public int size() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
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
        Arrays.fill(stacks, class_1799.field_8037);
        method_5431();
    }

    // Each non-empty stack as its encoded compound plus its "Slot" number.
    public class_2499 method_7660(class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.length; i++) {
            if (!stacks[i].method_7960()) {
                class_2487 tag = stacks[i].encode(registries);
                tag.putInt("Slot", i);
                list.add(tag);
            }
        }
        return list;
    }

    public void method_7659(class_2499 list, class_7225.class_7874 registries) {
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof class_2487 tag)) {
                continue;
            }
            int slot = tag.getInt("Slot");
            if (slot < stacks.length) {
                method_5447(slot, class_1799.fromNbt(registries, tag));
            }
        }
    }
}
