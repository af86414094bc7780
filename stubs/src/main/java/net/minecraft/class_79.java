// Stand-in for the host (Minecraft 1.21.1 / Fabric): LootPoolEntry, plain and minimal.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_79 {
    // Host: gives this entry's stacks.
    public abstract void generate(class_5819 random, Consumer<class_1799> out);

    public abstract static class class_80<T extends class_80<T>> {
        public abstract class_79 build();
    }
}
