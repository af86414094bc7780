/*
 * An area effect that damages living entities around its position every 10 ticks until a lifetime
 * of at most 60 ticks runs out. The server configures it through setup. Radius and lifetime are
 * packed into the spawn packet and also kept in tracked data, so on the client getRadius and
 * getMaxLifetime read tracked data, while the server reads its own fields. Each tick rebuilds the
 * bounding box, counts the lifetime up and removes the cloud when it reaches the maximum.
 */
package com.calbeto.mod.spell;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3231;

public class PoisonCloudEntity extends class_1297 {
    /**
     * Ticks between damage pulses, counted against lifetime.
     */
    private static final int DAMAGE_INTERVAL = 10;
    private static final class_2940<Float> RADIUS =
            class_2945.method_12791(PoisonCloudEntity.class, class_2943.field_13320);

    private static final class_2940<Integer> MAX_LIFETIME =
            class_2945.method_12791(PoisonCloudEntity.class, class_2943.field_13327);

    /**
     * Owner and damage are set only by setup; on the client, radius and lifetime arrive through
     * the spawn data instead.
     */
    private class_1657 owner;
    private double radius = 2.0D;
    private float damage = 1.5F;
    private int maxLifetime = 20;
    private int lifetime = 0;
    private int lastDamageTick = 0;

    public PoisonCloudEntity(class_1299<? extends PoisonCloudEntity> type, class_1937 world) {
        super(type, world);
        this.updateCloudBoundingBox();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(RADIUS, 2.0F);
        builder.method_56912(MAX_LIFETIME, 20);
    }

    /**
     * Clamps radius to at least 0.1, lifetime to 1..60 ticks and damage to non-negative, resets
     * the counters, and mirrors radius and lifetime into tracked data. PoisonCloudSpell calls this
     * before adding the cloud to the world, so the spawn data is built from these values.
     */
    public void setup(class_1657 owner, double radius, int lifetimeTicks, float damage) {
        this.owner = owner;
        this.radius = Math.max(0.1D, radius);
        this.maxLifetime = Math.max(1, Math.min(60, lifetimeTicks));
        this.damage = Math.max(0.0F, damage);
        this.lifetime = 0;
        this.lastDamageTick = 0;

        this.field_6011.method_12778(RADIUS, (float) this.radius);
        this.field_6011.method_12778(MAX_LIFETIME, this.maxLifetime);
        this.updateCloudBoundingBox();
    }


    /**
     * Example: radius 4.0 and 40 ticks give 4000 << 6 | 40 = 256040. The 6-bit duration field
     * holds up to 63, which covers the 60-tick cap. The radius is clamped below 2^26 so it fits
     * the 26 bits above the duration.
     */
    private int encodeSpawnData() {
        // Pack radius/lifetime into the spawn packet's entity data.
        // Bits 0-5: duration in ticks. Bits 6-31: radius * 1000.
        int radiusScaled = Math.max(0, Math.min(67_000_000, (int) Math.round(this.radius * 1000.0D)));
        int duration = Math.max(0, Math.min(63, this.maxLifetime));
        return (radiusScaled << 6) | duration;
    }

    /**
     * The unsigned shift keeps a radius that sets the top bit positive.
     */
    private static int decodeRadiusScaled(int data) {
        return data >>> 6;
    }

    private static int decodeDuration(int data) {
        return data & 63;
    }

    @Override
    public class_2596<class_2602> method_18002(class_3231 entityTrackerEntry) {
        return new class_2604(this, entityTrackerEntry, this.encodeSpawnData());
    }

    /**
     * Reverses encodeSpawnData when the spawn packet is applied, with the same floors and 60-tick
     * cap as setup, then rebuilds the bounding box. Example: 256040 gives 4000 / 1000 = 4.0 and 40
     * ticks; radius precision is 0.001.
     */
    @Override
    public void method_31471(class_2604 packet) {
        super.method_31471(packet);

        int data = packet.method_11166();
        int radiusScaled = decodeRadiusScaled(data);
        int duration = decodeDuration(data);

        double decodedRadius = Math.max(0.1D, radiusScaled / 1000.0D);
        int decodedDuration = Math.max(1, duration);

        this.radius = decodedRadius;
        this.maxLifetime = Math.min(60, decodedDuration);

        this.field_6011.method_12778(RADIUS, (float) this.radius);
        this.field_6011.method_12778(MAX_LIFETIME, this.maxLifetime);
        this.updateCloudBoundingBox();
    }

    public class_1657 getOwner() {
        return this.owner;
    }

    public double getRadius() {
        if (this.method_37908().method_8608()) {
            return this.field_6011.method_12789(RADIUS);
        }
        return this.radius;
    }

    public float getDamage() {
        return this.damage;
    }

    public int getMaxLifetime() {
        if (this.method_37908().method_8608()) {
            return this.field_6011.method_12789(MAX_LIFETIME);
        }
        return this.maxLifetime;
    }

    public int getLifetime() {
        return this.lifetime;
    }

    /**
     * Fraction of the lifetime elapsed, including the partial tick, clamped to 0..1; the maximum
     * is floored at 1 so the division never uses zero. Example: lifetime 10 of 40 with tickDelta
     * 0.5 gives 0.2625.
     */
    public float getVisualProgress(float tickDelta) {
        int max = Math.max(1, this.getMaxLifetime());
        float progress = (this.lifetime + tickDelta) / max;
        return Math.max(0.0F, Math.min(1.0F, progress));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Rebuilt each tick because the box is built around the current position and radius.
        this.updateCloudBoundingBox();

        this.lifetime++;

        if (!this.method_37908().method_8608()) {
            // Counting starts at 0, so the first pulse lands at lifetime 10 and the next every 10
            // ticks after; a 20-tick cloud pulses at 10 and 20, the last one on the tick it is
            // removed.
            if (this.lifetime - this.lastDamageTick >= DAMAGE_INTERVAL) {
                this.damageNearbyEntities();
                this.lastDamageTick = this.lifetime;
            }

            // Written every server tick so the tracked values keep matching the fields.
            this.field_6011.method_12778(RADIUS, (float) this.radius);
            this.field_6011.method_12778(MAX_LIFETIME, this.maxLifetime);
        }

        // Runs on both sides; on the client, getMaxLifetime reads the tracked value.
        if (this.lifetime >= this.getMaxLifetime()) {
            this.method_31472();
        }
    }

    /**
     * The box reaches at least 1 block out horizontally even for smaller radii, and 2 blocks up
     * from the cloud's base.
     */
    private void updateCloudBoundingBox() {
        double currentRadius = Math.max(1.0D, this.getRadius());
        this.method_5857(new class_238(
                this.method_23317() - currentRadius,
                this.method_23318(),
                this.method_23321() - currentRadius,
                this.method_23317() + currentRadius,
                this.method_23318() + 2.0D,
                this.method_23321() + currentRadius
        ));
    }

    /**
     * Damages each living entity except the owner whose horizontal distance from the cloud's
     * centre is within the radius and whose box overlaps the band from 0.75 below to 2.5 above the
     * cloud's base. The query box is a looser cube; the cylinder test decides.
     */
    private void damageNearbyEntities() {
        double currentRadius = this.radius;

        class_238 cloudArea = new class_238(
                this.method_23317() - currentRadius,
                this.method_23318() - 1.0D,
                this.method_23321() - currentRadius,
                this.method_23317() + currentRadius,
                // Up to 2.5, the top of the vertical band checked below.
                this.method_23318() + 2.5D,
                this.method_23321() + currentRadius
        );

        for (class_1309 entity : this.method_37908().method_8390(
                class_1309.class,
                cloudArea,
                livingEntity -> {
                    if (livingEntity == this.owner) {
                        return false;
                    }
                    return livingEntity.method_5805();
                }
        )) {
            double horizontalX = entity.method_23317() - this.method_23317();
            double horizontalZ = entity.method_23321() - this.method_23321();
            double horizontalDistanceSquared = horizontalX * horizontalX + horizontalZ * horizontalZ;

            if (horizontalDistanceSquared > currentRadius * currentRadius) {
                continue;
            }

            double entityBottom = entity.method_5829().field_1322;
            double entityTop = entity.method_5829().field_1325;
            double cloudY = this.method_23318();

            // Example: a cloud at y 64 accepts an entity whose top is at least 63.25 and whose
            // bottom is at most 66.5.
            if (entityTop < cloudY - 0.75D || entityBottom > cloudY + 2.5D) {
                continue;
            }

            MagicDamage.apply(entity, this.method_37908(), this.damage);
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // Not persisted; the cloud only lives for a few seconds.
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // Not persisted; the cloud only lives for a few seconds.
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }
}
