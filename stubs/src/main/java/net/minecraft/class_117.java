// Stand-in for the host (Minecraft 1.21.1 / Fabric): LootFunction, plain and minimal.
package net.minecraft;

public interface class_117 {
    // Host: the stack after the function (may be the same object).
    class_1799 apply(class_1799 stack, class_5819 random);

    interface class_118 {
        class_117 build();
    }
}
