// Stand-in for the host (Minecraft 1.21.1 / Fabric): ProjectileEntity (an entity with an owner that hits things), plain and minimal.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public class_1297 getOwner() {
        return owner;
    }

    public void setOwner(class_1297 owner) {
        this.owner = owner;
    }

    /** Projectiles hit living things and other projectiles that are alive and not their owner. */
    protected boolean method_26958(class_1297 entity) {
        return entity != this && entity != owner && entity.method_5805()
                && (entity instanceof class_1309 || entity instanceof class_1676);
    }
}
