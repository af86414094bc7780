// Stand-in for the host (Minecraft 1.21.1 / Fabric): IronGolemEntity, plain and minimal.
package net.minecraft;

public class class_1439 extends class_1309 {
    public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public float getMaxHealth() {
        return 100.0f;
    }
}
