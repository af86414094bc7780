// Stand-in for the host (Minecraft 1.21.1 / Fabric): Inventories, stacks saved under "Items" with their slot numbers, plain and minimal.
package net.minecraft;

public final class class_1262 {
    private class_1262() {
    }

    /** writeNbt: each non-empty stack as its encoded compound plus its "Slot" number. */
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).method_7960()) {
                class_2487 tag = stacks.get(i).encode(registries);
                tag.putInt("Slot", i);
                list.add(tag);
            }
        }
        nbt.method_10566("Items", list);
        return nbt;
    }

    /** readNbt: puts each saved stack back into its slot; slots not in the list are left as they are. */
    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 tag = list.getCompound(i);
            int slot = tag.getInt("Slot");
            if (slot >= 0 && slot < stacks.size()) {
                stacks.set(slot, class_1799.fromNbt(registries, tag));
            }
        }
    }
}
