// Stand-in for the host (Minecraft 1.21.1 / Fabric): WardenEntity, plain and minimal.
package net.minecraft;

public class class_7260 extends class_1309 {
    public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public float getMaxHealth() {
        return 500.0f;
    }
}
