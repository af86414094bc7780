// Stand-in for the host (Minecraft 1.21.1 / Fabric): LightningEntity (a short-lived bolt; cosmetic bolts hurt nothing), plain and minimal.
package net.minecraft;

public class class_1538 extends class_1297 {
    /** Ticks a bolt stays in the world. */
    public static final int LIFETIME = 10;
    private static final float DAMAGE = 5.0f;
    private static final double REACH = 3.0;

    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    public void method_29498(boolean cosmetic) {
        this.cosmetic = cosmetic;
    }

    /** On its first server tick a real (not cosmetic) bolt hurts living things within 3 blocks. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6012 == 1 && !cosmetic && !method_37908().method_8608()) {
            class_238 area = method_5829().method_1014(REACH);
            for (class_1309 target : method_37908().method_8390(class_1309.class, area, class_1309::method_5805)) {
                target.method_5643(new class_1282("lightning_bolt", this), DAMAGE);
            }
        }
        if (field_6012 >= LIFETIME) {
            method_31472();
        }
    }
}
