// Stand-in for the host (Minecraft 1.21.1 / Fabric): EntitySpawnS2CPacket, plain and minimal.
package net.minecraft;

import java.util.UUID;

public class class_2604 implements class_2596<class_2602> {
    private final int id;
    private final UUID uuid;
    private final class_1299<?> type;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;
    private final class_243 velocity;
    private final int entityData;

    public class_2604(class_1297 entity, class_3231 entry) {
        this(entity, entry, 0);
    }

    /**
     * The entry argument is unused here, while the game reads position and angles from the entry
     * rather than the entity.
     */
    public class_2604(class_1297 entity, class_3231 entry, int entityData) {
        this.id = entity.getId();
        this.uuid = entity.method_5667();
        this.type = entity.getType();
        this.x = entity.method_23317();
        this.y = entity.method_23318();
        this.z = entity.method_23321();
        this.yaw = entity.method_36454();
        this.pitch = entity.method_36455();
        // Kept exact here, while the game clamps each axis to ±3.9.
        this.velocity = entity.method_18798();
        this.entityData = entityData;
    }

    public int method_11166() {
        return entityData;
    }

    public int getEntityId() {
        return id;
    }

    public UUID getUuid() {
        return uuid;
    }

    public class_1299<?> getEntityType() {
        return type;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public class_243 getVelocity() {
        return velocity;
    }

    @Override
    public void apply(class_2602 listener) {
        listener.onEntitySpawn(this);
    }
}
