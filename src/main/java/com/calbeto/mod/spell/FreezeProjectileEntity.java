/*
 * A projectile entity that flies either straight along its launch velocity or toward a set target
 * point; once it reaches that target it stops and freezes nearby living entities a single time.
 * Each tick it moves, applies the freeze on the server side at most once after becoming
 * stationary, emits ice-colored particles every PARTICLE_INTERVAL ticks, and removes itself after
 * MAX_LIFETIME ticks. Particles come from its center while moving and fill a sphere of radius
 * FREEZE_RADIUS once it is still. It cannot be collided with or hit, and it reads and writes no
 * custom data.
 */
package com.calbeto.mod.spell;

import java.util.Random;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

import org.joml.Vector3f;

public class FreezeProjectileEntity extends class_1297 {

    private static final double SPEED = 1.2;
    private static final double FREEZE_RADIUS = 1.5;
    private static final int MAX_LIFETIME = 25;
    private static final int EFFECT_DURATION = 10;
    /**
     * Guards freezeNearbyEntities so that it runs only once, on the first server tick after the
     * projectile stops.
     */
    private boolean freezeApplied = false;

    // Congelación instantánea — cualquier amplifier alto produce el efecto máximo
    private static final int SLOW_AMPLIFIER = 255;

    // Cada cuántos ticks se emiten partículas (más bajo = más denso)
    private static final int PARTICLE_INTERVAL = 2;

    /**
     * Living entity excluded from the freeze; while it is null, no entity is excluded.
     */
    private class_1657 owner;
    private class_243 direction = class_243.field_1353;
    /**
     * When this is set, movement homes onto this point instead of using the launch velocity. Left
     * null, the projectile never becomes stationary and so never freezes anything.
     */
    private class_243 targetPosition = null;
    private int lifetime = 0;
    private boolean stationary = false;

    private final Random random = new Random();

    // ── Partículas: azul hielo ────────────────────────────────────────────
    private static final class_2390 ICE_LIGHT = new class_2390(new Vector3f(0.65f, 0.88f, 1.00f), 0.65f);
    private static final class_2390 ICE_MID = new class_2390(new Vector3f(0.35f, 0.72f, 1.00f), 0.60f);
    private static final class_2390 ICE_BLUE = new class_2390(new Vector3f(0.15f, 0.50f, 1.00f), 0.55f);

    public FreezeProjectileEntity(class_1299<? extends FreezeProjectileEntity> entityType, class_1937 world) {
        super(entityType, world);
        // Grows the default bounding box by 0.15 on each side.
        this.method_5857(this.method_5829().method_1014(0.15));
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public void setOwner(class_1657 owner) {
        this.owner = owner;
    }

    public class_1657 getOwner() {
        return owner;
    }

    public void setTargetPosition(class_243 target) {
        this.targetPosition = target;
    }

    public class_243 getTargetPosition() {
        return this.targetPosition;
    }

    /**
     * Normalizes dir and sets the velocity to SPEED along it, so (0, 0, 2) becomes (0, 0, 1.2).
     * Only the untargeted branch of the tick moves by this velocity.
     */
    public void launch(class_243 dir) {
        this.direction = dir.method_1029();
        this.method_18799(this.direction.method_1021(SPEED));
        this.field_6007 = true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        lifetime++;

        // Once stationary, the position is no longer changed; the entity only waits out its
        // lifetime.
        if (!stationary) {
            if (targetPosition != null) {
                class_243 pos = this.method_19538();
                class_243 toTarget = targetPosition.method_1020(pos);
                double dist = toTarget.method_1033();

                // Snaps to the target when it is within one step so it never overshoots. At 1.0
                // blocks away it lands exactly on the target and stops; at 3.0 blocks it moves 1.2
                // closer.
                if (dist <= SPEED) {
                    this.method_5814(targetPosition.field_1352, targetPosition.field_1351, targetPosition.field_1350);
                    this.method_18799(class_243.field_1353);
                    this.field_6007 = true;
                    this.stationary = true;
                } else {
                    class_243 step = toTarget.method_1029().method_1021(SPEED);
                    this.method_18799(step);
                    this.method_5814(this.method_23317() + step.field_1352, this.method_23318() + step.field_1351,
                            this.method_23321() + step.field_1350);
                }
            } else {
                // Without a target it moves by its current velocity each tick, which launch set.
                class_243 velocity = this.method_18798();
                this.method_5814(this.method_23317() + velocity.field_1352, this.method_23318() + velocity.field_1351,
                        this.method_23321() + velocity.field_1350);
            }
        }

        // The freeze is applied only on the server side, and only after stationary has been set by
        // reaching the target.
        if (!this.method_37908().method_8608()) {
            if (stationary && !freezeApplied) {
                freezeNearbyEntities();
                freezeApplied = true;
            }
        }

        // Partículas en el servidor
        if (this.method_37908() instanceof class_3218 serverWorld) {
            // With an interval of 2 and the lifetime ending at 25, particles appear on ticks 2, 4,
            // …, 24, twelve emissions in all, because the tick-25 check fails before discard.
            if (lifetime % PARTICLE_INTERVAL == 0) {
                spawnFreezeParticles(serverWorld);
            }
        }

        if (lifetime >= MAX_LIFETIME) {
            this.method_31472();
        }
    }

    /**
     * The expanded box is only a coarse filter; the distance check between positions then trims it
     * to a sphere. An entity whose box overlaps but whose position is 2 blocks away is skipped.
     */
    private void freezeNearbyEntities() {
        class_238 box = this.method_5829().method_1014(FREEZE_RADIUS);
        for (class_1309 entity : this.method_37908().method_8390(
                class_1309.class, box, e -> e != this.owner && e.method_5805())) {
            double dist = entity.method_19538().method_1022(this.method_19538());
            if (dist <= FREEZE_RADIUS) {
                entity.method_6092(new class_1293(
                        class_1294.field_5909, EFFECT_DURATION, SLOW_AMPLIFIER, false, false, false));
                // Zeroing velocity and setting field_6007 stops the entity's current motion at
                // once, on top of the effect applied above.
                entity.method_18800(0.0, 0.0, 0.0);
                entity.field_6007 = true;
            }
        }
    }

    /**
     * Emite una partícula de hielo: mientras vuela, en el centro del proyectil;
     * una vez quieto, en un punto aleatorio dentro de una esfera de radio FREEZE_RADIUS.
     */
    private void spawnFreezeParticles(class_3218 serverWorld) {
        double localX = 0;
        double localY = 0;
        double localZ = 0;

        if (stationary) {
            // Samples a point in a cube of side 2 × FREEZE_RADIUS centered on the projectile.
            double ox = (random.nextDouble() * 2.0 - 1.0) * FREEZE_RADIUS;
            double oy = (random.nextDouble() * 2.0 - 1.0) * FREEZE_RADIUS;
            double oz = (random.nextDouble() * 2.0 - 1.0) * FREEZE_RADIUS;

            // Rejection keeps only points inside the sphere: (1.2, 1.0, 0.3) gives 2.53 > 2.25 and
            // emits nothing this time. About 52% of samples pass, so emission while stationary is
            // sparser than in flight.
            if (ox * ox + oy * oy + oz * oz > FREEZE_RADIUS * FREEZE_RADIUS) {
                return;
            }

            localX = ox;
            localY = oy;
            localZ = oz;
        }

        float roll = random.nextFloat();
        class_2390 color;
        // Color weights are 55% light, 30% mid and 15% blue.
        if (roll < 0.55f) {
            color = ICE_LIGHT;
        } else if (roll < 0.85f) {
            color = ICE_MID;
        } else {
            color = ICE_BLUE;
        }

        // One particle with zero spread and speed 0.01 at the chosen offset.
        serverWorld.method_14199(color,
                this.method_23317() + localX, this.method_23318() + localY, this.method_23321() + localZ,
                1, 0.0, 0.0, 0.0, 0.01);
    }

    /**
     * Neither collidable nor hittable, so entities and attacks pass through it.
     */
    public boolean method_30948() { return false; }

    public boolean method_5810() { return false; }

    protected void method_5749(class_2487 nbt) {
    }

    protected void method_5652(class_2487 nbt) {
    }
}
