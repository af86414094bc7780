// Stand-in for the host (Minecraft 1.21.1 / Fabric): PlayerInventory, plain and minimal.
package net.minecraft;

import java.util.Arrays;

/**
 * Keeps only 36 main slots and an off hand, with no armor slots.
 */
public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36;
    public static final int HOTBAR_SIZE = 9;
    /**
     * Minecraft puts four armor slots before the off hand, so the off hand is at index 40 there.
     */
    public static final int OFF_HAND_SLOT = 36;

    public final class_1657 player;
    public int selectedSlot;
    private final class_1799[] main = new class_1799[MAIN_SIZE];
    private class_1799 offHand = class_1799.field_8037;

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(main, class_1799.field_8037);
    }

    public class_1799 getMainHandStack() {
        return selectedSlot >= 0 && selectedSlot < HOTBAR_SIZE ? main[selectedSlot] : class_1799.field_8037;
    }

    public class_1799 getOffHand() {
        return offHand;
    }

    public void setOffHand(class_1799 stack) {
        offHand = stack;
        method_5431();
    }

    @Override
    public int size() {
        return MAIN_SIZE + 1;
    }

    @Override
    public class_1799 method_5438(int slot) {
        if (slot >= 0 && slot < MAIN_SIZE) {
            return main[slot];
        }
        return slot == OFF_HAND_SLOT ? offHand : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < MAIN_SIZE) {
            main[slot] = stack;
        } else if (slot == OFF_HAND_SLOT) {
            offHand = stack;
        } else {
            return;
        }
        method_5431();
    }

    /**
     * Merges into matching main stacks first, then fills empty main slots. The given stack is
     * reduced by what was moved; true when all of it fit.
     */
    public boolean insertStack(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        int max = Math.min(stack.getMaxCount(), getMaxCountPerStack());
        // Unlike Minecraft, this never tries to merge into the off hand.
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 current = main[i];
            if (!current.method_7960() && class_1799.areItemsAndComponentsEqual(current, stack)
                    && current.method_7947() < max) {
                int moved = Math.min(max - current.method_7947(), stack.method_7947());
                current.increment(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (main[i].method_7960()) {
                int moved = Math.min(max, stack.method_7947());
                main[i] = stack.copyWithCount(moved);
                stack.method_7934(moved);
            }
        }
        method_5431();
        return stack.method_7960();
    }

    // Nothing to save: the stand-in's player inventory lives only in memory.
    @Override
    public void method_5431() {
    }

    @Override
    public void method_5448() {
        Arrays.fill(main, class_1799.field_8037);
        offHand = class_1799.field_8037;
        method_5431();
    }
}
