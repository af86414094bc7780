// Stand-in for the host (Minecraft 1.21.1 / Fabric): FireballEntity (the vanilla fireball: flies by its velocity, explodes on impact), plain and minimal.
package net.minecraft;

public class class_1674 extends class_1676 {
    /** A fireball that hits nothing is gone after this many ticks. */
    public static final int MAX_AGE = 1200;

    private int explosionPower = 1;

    public class_1674(class_1299<? extends class_1674> type, class_1937 world) {
        super(type, world);
    }

    /** A fireball at the given place flying with the given velocity (blocks per tick). */
    public class_1674(class_1937 world, double x, double y, double z, class_243 velocity) {
        this(class_1299.FIREBALL, world);
        method_5808(x, y, z, 0.0f, 0.0f);
        method_18799(velocity);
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

    /**
     * Server: traces this tick's step; the nearest entity on it that canHit (method_26958) allows,
     * if before any block, or else the block, is the impact. Without one it moves on.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        class_243 start = method_19538();
        class_243 end = start.method_1019(method_18798());
        if (method_37908().method_8608()) {
            method_33574(end);
            return;
        }
        class_3965 blockHit = method_37908().method_17742(
                new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        double blockDistance = blockHit.method_17783() == class_239.class_240.field_1332
                ? start.method_1022(blockHit.method_17784()) : Double.MAX_VALUE;

        class_3966 entityHit = findEntityHit(start, end);
        if (entityHit != null && start.method_1022(entityHit.method_17784()) <= blockDistance) {
            explodeAt(entityHit.method_17784());
        } else if (blockHit.method_17783() == class_239.class_240.field_1332) {
            explodeAt(blockHit.method_17784());
        } else {
            method_33574(end);
            if (field_6012 >= MAX_AGE) {
                method_31472();
            }
        }
    }

    private class_3966 findEntityHit(class_243 start, class_243 end) {
        class_238 sweep = method_5829().method_18804(end.method_1020(start)).method_1014(1.0);
        class_3966 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_1297 candidate : method_37908().method_8390(class_1297.class, sweep, e -> e != this)) {
            if (!method_26958(candidate)) {
                continue;
            }
            double grow = method_17681() / 2.0;
            class_238 box = candidate.method_5829().method_1014(grow);
            class_243 hit = box.contains(start) ? start : box.method_992(start, end).orElse(null);
            if (hit != null && start.method_1022(hit) < bestDistance) {
                bestDistance = start.method_1022(hit);
                best = new class_3966(candidate, hit);
            }
        }
        return best;
    }

    private void explodeAt(class_243 pos) {
        method_33574(pos);
        method_31472();
        new class_1927(method_37908(), this, pos.field_1352, pos.field_1351, pos.field_1350, explosionPower).explode();
    }
}
