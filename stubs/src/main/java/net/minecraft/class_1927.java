// Stand-in for the host (Minecraft 1.21.1 / Fabric): Explosion (hurts and pushes entities in reach; blocks are left alone), plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1927 {
    private final class_1937 world;
    private final class_1297 entity;
    private final double x;
    private final double y;
    private final double z;
    private final float power;
    private final List<class_1297> affected = new ArrayList<>();

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power) {
        this.world = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
    }

    public class_1297 getEntity() {
        return entity;
    }

    public class_243 getPosition() {
        return new class_243(x, y, z);
    }

    /** Entities the explosion reached and acted on. */
    public List<class_1297> getAffectedEntities() {
        return affected;
    }

    /**
     * Reach is twice the power. Every entity within it, other than the source and those that say
     * they are immune (method_5659), takes damage falling off linearly with distance and is pushed
     * away from the centre by the same share.
     */
    public void explode() {
        double reach = power * 2.0;
        class_238 box = new class_238(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        class_243 center = getPosition();
        for (class_1297 target : world.method_8390(class_1297.class, box, e -> e != entity && !e.isRemoved())) {
            double distance = target.method_19538().method_1022(center);
            if (distance > reach || target.method_5659(this)) {
                continue;
            }
            double impact = 1.0 - distance / reach;
            affected.add(target);
            target.method_5643(world.method_48963().explosion(this), (float) (1.0 + 7.0 * reach * impact));
            class_243 away = target.method_19538().method_1020(center);
            if (away.method_1027() > 1.0E-8) {
                target.method_18799(target.method_18798().method_1019(away.method_1029().method_1021(impact)));
                target.field_6037 = true;
            }
        }
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11221, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        } else {
            world.method_8406(class_2398.field_11221, x, y, z, 0.0, 0.0, 0.0);
        }
    }
}
