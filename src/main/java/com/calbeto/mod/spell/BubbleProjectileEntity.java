/*
 * An entity that either flies on its velocity or steps toward a set target point, and once it
 * arrives sits still and damages living entities around it. Each tick moves it, deals server-side
 * damage through MagicDamage.apply every DAMAGE_INTERVAL ticks while it is stationary, draws
 * particles that depend on its state, and removes it after MAX_LIFETIME ticks. Owner, damage and
 * target are set from outside after construction, and none of this state is written to or read
 * from NBT.
 */
package com.calbeto.mod.spell;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

public class BubbleProjectileEntity extends class_1297 {
    
    /**
     * This per-tick step is used by launch and by homing; it is also the distance at which homing
     * snaps onto the target.
     */
    private static final double SPEED = 1.2;
    private static final double DAMAGE_RADIUS = 1.5;
    private static final float BASE_DAMAGE = 2.0f;
    private static final int DAMAGE_INTERVAL = 10;
    private static final int MAX_LIFETIME = 100;
    
    private final Random random = new Random();
    /**
     * Compared by identity in the damage filter; while null, no entity is excluded.
     */
    private class_1657 owner;
    private class_243 direction = class_243.field_1353;
    /**
     * Null means free flight on the current velocity; while it stays null the bubble never becomes
     * stationary.
     */
    private class_243 targetPosition = null;
    private int lifetime = 0;
    private boolean stationary = false;
    /**
     * Starting at -DAMAGE_INTERVAL makes the first stationary tick deal damage at once: arriving
     * on tick 5 gives hits on ticks 5, 15, ..., 95, ten in all, before removal on tick 100.
     */
    private int lastDamageTick = -DAMAGE_INTERVAL;
    private float damage = BASE_DAMAGE;
    
    public BubbleProjectileEntity(class_1299<? extends BubbleProjectileEntity> type, class_1937 world) {
        super(type, world);
        this.method_5857(this.method_5829().method_1014(0.15));
    }
    
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }
    
    public void setOwner(class_1657 player) {
        this.owner = player;
    }
    
    public class_1657 getOwner() {
        return this.owner;
    }
    
    public void setTargetPosition(class_243 pos) {
        this.targetPosition = pos;
    }
    
    public class_243 getTargetPosition() {
        return this.targetPosition;
    }
    
    public void setDamage(float damage) {
        // Negative values become 0; at 0, hits still run and still spawn their particles.
        this.damage = Math.max(0, damage);
    }
    
    public float getDamage() {
        return this.damage;
    }
    
    public void launch(class_243 direction) {
        this.direction = direction.method_1029();
        this.method_18799(this.direction.method_1021(SPEED));
        this.field_6007 = true;
    }
    
    @Override
    public void method_5773() {
        super.method_5773();
        
        this.lifetime++;
        
        if (!this.stationary) {
            if (this.targetPosition != null) {
                class_243 currentPos = this.method_19538();
                class_243 toTarget = this.targetPosition.method_1020(currentPos);
                double distance = toTarget.method_1033();
                
                // Snapping within one step avoids overshooting; e.g. 1.0 away with SPEED 1.2 lands
                // exactly on the target and becomes stationary on the same tick.
                if (distance <= SPEED) {
                    this.method_5814(
                        this.targetPosition.field_1352,
                        this.targetPosition.field_1351,
                        this.targetPosition.field_1350
                    );
                    this.method_18799(class_243.field_1353);
                    this.field_6007 = true;
                    this.stationary = true;
                } else {
                    class_243 velocity = toTarget.method_1029().method_1021(SPEED);
                    this.method_18799(velocity);
                    this.method_5814(
                        this.method_23317() + velocity.field_1352,
                        this.method_23318() + velocity.field_1351,
                        this.method_23321() + velocity.field_1350
                    );
                }
            } else {
                // No drag or gravity is applied here, so the velocity from launch carries the
                // bubble until its lifetime runs out.
                class_243 velocity = this.method_18798();
                this.method_5814(
                    this.method_23317() + velocity.field_1352,
                    this.method_23318() + velocity.field_1351,
                    this.method_23321() + velocity.field_1350
                );
            }
        }
        
        // Damage needs the stationary state, which only homing sets, so a bubble whose target
        // position is never set never damages anything.
        if (!this.method_37908().method_8608() && this.stationary) {
            if (this.lifetime - this.lastDamageTick >= DAMAGE_INTERVAL) {
                this.damageNearbyEntities();
                this.lastDamageTick = this.lifetime;
            }
        }
        
        if (this.method_37908() instanceof class_3218 serverWorld) {
            if (!stationary) {
                spawnFlyingParticles(serverWorld);
            } else {
                spawnAreaParticles(serverWorld);
            }
        }
        
        // Lifetime counts from the first tick, not from arrival, so a longer flight leaves less
        // time to deal damage.
        if (this.lifetime >= MAX_LIFETIME) {
            this.method_31472();
        }
    }
    
    private void spawnFlyingParticles(class_3218 serverWorld) {
        serverWorld.method_14199(
            class_2398.field_11247,
            this.method_23317(),
            this.method_23318(),
            this.method_23321(),
            2,
            0.05,
            0.05,
            0.05,
            0.02
        );
    }
    
    private void spawnAreaParticles(class_3218 serverWorld) {
        int particleCount = 3;
        for (int i = 0; i < particleCount; i++) {
            // Sampling the cube and rejecting points outside the sphere spreads bubbles evenly
            // through it; about 48% of tries fall outside (1 - π/6), so a tick shows about 1.6
            // bubbles on average.
            double x = (random.nextDouble() * 2.0 - 1.0) * DAMAGE_RADIUS;
            double y = (random.nextDouble() * 2.0 - 1.0) * DAMAGE_RADIUS;
            double z = (random.nextDouble() * 2.0 - 1.0) * DAMAGE_RADIUS;
            
            double distSq = x * x + y * y + z * z;
            if (distSq > DAMAGE_RADIUS * DAMAGE_RADIUS) continue;
            
            serverWorld.method_14199(
                class_2398.field_11247,
                this.method_23317() + x,
                this.method_23318() + y,
                this.method_23321() + z,
                1,
                0,
                0,
                0,
                0.02
            );
        }
        
        // About 15% of ticks add one extra field_11241 particle at the centre.
        if (random.nextFloat() < 0.15f) {
            serverWorld.method_14199(
                class_2398.field_11241,
                this.method_23317(),
                this.method_23318(),
                this.method_23321(),
                1,
                0.5,
                0.5,
                0.5,
                0.02
            );
        }
    }
    
    private void damageNearbyEntities() {
        // The box only narrows the search; the distance check below trims it to a sphere around
        // the bubble's position.
        class_238 searchBox = this.method_5829().method_1014(DAMAGE_RADIUS);
        for (class_1309 entity : this.method_37908().method_8390(class_1309.class, searchBox, 
                e -> {
                    if (e == owner) return false;
                    return e.method_5805();
                })) {
            // Distance is taken to the entity's position rather than its nearest point, so an
            // entity whose body reaches into the sphere but whose position lies outside is not
            // hit.
            double distance = entity.method_19538().method_1022(this.method_19538());
            if (distance <= DAMAGE_RADIUS) {
                MagicDamage.apply(entity, this.method_37908(), damage);
                if (this.method_37908() instanceof class_3218 serverWorld) {
                    serverWorld.method_14199(
                        class_2398.field_11241,
                        entity.method_23317(),
                        entity.method_23323(0.5),
                        entity.method_23321(),
                        8,
                        0.25,
                        0.4,
                        0.25,
                        0.03
                    );
                }
            }
        }
    }
    
    @Override
    public boolean method_30948() {
        return false;
    }
    
    @Override
    public boolean method_5810() {
        return false;
    }
    
    @Override
    protected void method_5749(class_2487 nbt) {
    }
    
    @Override
    protected void method_5652(class_2487 nbt) {
    }
}
