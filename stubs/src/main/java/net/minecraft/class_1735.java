// Stand-in for the host (Minecraft 1.21.1 / Fabric): Slot, plain and minimal.
package net.minecraft;

public class class_1735 {
    public final class_1263 inventory;
    private final int index;
    public final int field_7873;
    public final int field_7872;
    // Host: position of this slot in its handler's slot list.
    public int id;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    public void method_53512(class_1799 stack) {
        inventory.method_5447(index, stack);
        method_7668();
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7668() {
        inventory.method_5431();
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public int method_7675() {
        return inventory.getMaxCountPerStack();
    }

    // Host: the most of this stack the slot holds.
    public int getMaxItemCount(class_1799 stack) {
        return Math.min(method_7675(), stack.getMaxCount());
    }
}
