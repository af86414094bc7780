// Stand-in for the host (Minecraft 1.21.1 / Fabric): WitherEntity, plain and minimal.
package net.minecraft;

public class class_1528 extends class_1309 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public float getMaxHealth() {
        return 300.0f;
    }
}
