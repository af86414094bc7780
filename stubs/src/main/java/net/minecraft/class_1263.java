// Stand-in for the host (Minecraft 1.21.1 / Fabric): Inventory, plain and minimal.
package net.minecraft;

public interface class_1263 extends class_3829 {
    int size();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    default int getMaxCountPerStack() {
        return 64;
    }
}
