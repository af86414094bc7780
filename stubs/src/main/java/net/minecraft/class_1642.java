// Stand-in for the host (Minecraft 1.21.1 / Fabric): ZombieEntity (the plain target mob), plain and minimal.
package net.minecraft;

public class class_1642 extends class_1309 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public float getMaxHealth() {
        return 20.0f;
    }
}
