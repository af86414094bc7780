// Stand-in for the host (Minecraft 1.21.1 / Fabric): EnderDragonEntity, plain and minimal.
package net.minecraft;

public class class_1510 extends class_1309 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public float getMaxHealth() {
        return 200.0f;
    }
}
