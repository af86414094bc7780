// Stand-in for the host (Minecraft 1.21.1 / Fabric): Entity (position, rotation, box, velocity, age, tracked data), plain and minimal.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds an entity's id, UUID, position, rotation, velocity, box and tracked data, and copies a
 * server entity onto a client copy through the spawn packet or syncFrom.
 */
public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    private final class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    public double prevX;
    public double prevY;
    public double prevZ;
    private float yaw;
    private float pitch;
    public float prevYaw;
    public float prevPitch;
    private class_243 velocity = class_243.field_1353;
    private class_238 boundingBox;
    private boolean removed;
    public int field_6012;
    public int field_6008;
    public boolean field_6007;
    public boolean field_6037;
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.boundingBox = calculateBoundingBox();
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        this.method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    public class_1299<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_5455 method_56673() {
        return world.method_30349();
    }

    // ---- life ----

    /** One game tick: remembers where it was (for interpolation) and ages by one. */
    public void method_5773() {
        // In this stub a tick only saves the previous position and rotation and adds one to the
        // age, whereas Minecraft's Entity.tick runs baseTick, which also handles fire, water,
        // portals and more.
        prevX = x;
        prevY = y;
        prevZ = z;
        prevYaw = yaw;
        prevPitch = pitch;
        field_6012++;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Marks the entity removed; its world drops it from the entity list. */
    public void method_31472() {
        // Here discarding only sets a flag, while Minecraft removes the entity with a removal
        // reason and notifies the removal listener.
        removed = true;
    }

    public boolean method_5805() {
        return !removed;
    }

    /** Plain entities take no damage. */
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public boolean method_5659(class_1927 explosion) {
        return false;
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    // ---- position ----

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23323(double heightScale) {
        return y + getHeightValue() * heightScale;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.boundingBox = calculateBoundingBox();
    }

    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.prevX = x;
        this.prevY = y;
        this.prevZ = z;
        method_36456(yaw);
        method_36457(pitch);
        this.prevYaw = this.yaw;
        this.prevPitch = this.pitch;
    }

    public class_243 method_30950(float tickDelta) {
        return new class_243(prevX + (x - prevX) * tickDelta, prevY + (y - prevY) * tickDelta,
                prevZ + (z - prevZ) * tickDelta);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Eye height above the feet: 85% of the height unless a kind says otherwise. */
    public float getStandingEyeHeight() {
        return getHeightValue() * 0.85f;
    }

    public class_243 method_33571() {
        return new class_243(x, y + getStandingEyeHeight(), z);
    }

    // ---- rotation ----

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        // This clamps straight to the range -90 to 90, unlike Minecraft's setPitch, which first
        // takes the pitch modulo 360 and ignores values that are not finite.
        this.pitch = Math.max(-90.0f, Math.min(90.0f, pitch));
    }

    public float method_5705(float tickDelta) {
        return tickDelta == 1.0f ? yaw : prevYaw + (yaw - prevYaw) * tickDelta;
    }

    public float method_5695(float tickDelta) {
        return tickDelta == 1.0f ? pitch : prevPitch + (pitch - prevPitch) * tickDelta;
    }

    /** Unit look vector: yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces straight down. */
    public class_243 method_5828(float tickDelta) {
        double pitchRad = Math.toRadians(method_5695(tickDelta));
        double yawRad = Math.toRadians(-method_5705(tickDelta));
        double horizontal = Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    // ---- velocity ----

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    // ---- size ----

    public class_238 method_5829() {
        return boundingBox;
    }

    public void method_5857(class_238 box) {
        this.boundingBox = box;
    }

    public float method_17681() {
        return type.getWidth();
    }

    public float method_17682() {
        return type.getHeight();
    }

    private float getHeightValue() {
        return method_17682();
    }

    protected class_238 calculateBoundingBox() {
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    // ---- client mirroring ----

    public class_2596<class_2602> method_18002(class_3231 entry) {
        return new class_2604(this, entry);
    }

    /** A client copy takes id, uuid, position, rotation and velocity from the spawn packet. */
    public void method_31471(class_2604 packet) {
        setId(packet.getEntityId());
        setUuid(packet.getUuid());
        method_5808(packet.getX(), packet.getY(), packet.getZ(), packet.getYaw(), packet.getPitch());
        method_18799(packet.getVelocity());
    }

    /** Copies position, rotation, velocity, age and tracked data from the server's entity. */
    public void syncFrom(class_1297 server) {
        prevX = x;
        prevY = y;
        prevZ = z;
        prevYaw = yaw;
        prevPitch = pitch;
        method_5814(server.x, server.y, server.z);
        this.yaw = server.yaw;
        this.pitch = server.pitch;
        this.velocity = server.velocity;
        this.field_6012 = server.field_6012;
        this.field_6011.copyFrom(server.field_6011);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + String.format("[%.2f, %.2f, %.2f]", x, y, z);
    }
}
