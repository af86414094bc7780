/*
 * A projectile entity that flies straight, stops at the first living entity or block on each
 * tick's path, and applies damage and knockback scaled by its stored stack count. setup is meant
 * to be called after construction; it sets the owner, the tracked STACKS, ROCK_SIZE and SECONDARY
 * values, and the velocity. Until then, owner is null and the tracker holds 1, 0 and false. When
 * method_8608() is false, each tick sweeps for blocks and then for entities up to the block hit
 * point, and hands any hit to onImpact. Without a hit the rock advances, spins, ages and emits
 * trail particles. Stack tiers at 10, 25, 50 and 100 drive damage and knockback, while ROCK_SIZE
 * drives splash radius, sweep width and particle counts.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7260;

public class RockProjectileEntity extends class_1297 {
    private static final double SPEED = 1.5D;
    private static final int MAX_LIFETIME = 40;
    private static final double SMALL_ROCK_DAMAGE = 4.0D;
    private static final double MAIN_DAMAGE_10 = 4.0D;
    private static final double MAIN_DAMAGE_25 = 8.0D;
    private static final double MAIN_DAMAGE_50 = 16.0D;
    /**
     * Direct-hit damage tiers for stacks of at least 10, 25, 50 and 100; below 10
     * SMALL_ROCK_DAMAGE applies, and it equals the 10-stack value of 4.
     */
    private static final double MAIN_DAMAGE_100 = 25.0D;

    /**
     * These are registered in the data tracker field_6011, so the getters read whatever setup last
     * wrote; method_5693 supplies the defaults.
     */
    private static final class_2940<Integer> STACKS = class_2945.method_12791(RockProjectileEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> ROCK_SIZE = class_2945.method_12791(RockProjectileEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> SECONDARY = class_2945.method_12791(RockProjectileEntity.class, class_2943.field_13323);

    /**
     * Held only on this instance, because the two class_2487 overrides are empty; it stays null
     * unless setup or setOwner assigns it.
     */
    private class_1657 owner;
    /**
     * Counts ticks that end without an impact. With an unchanged velocity of length 1.5, the
     * 40-tick limit lets a rock cover at most about 60 blocks.
     */
    private int lifetime = 0;

    public RockProjectileEntity(class_1299<? extends RockProjectileEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(STACKS, 1);
        builder.method_56912(ROCK_SIZE, 0);
        builder.method_56912(SECONDARY, false);
    }

    public void setup(class_1657 owner, class_243 direction, int stacks, int rockSize, boolean secondary) {
        this.owner = owner;
        // Stacks are clamped to 1..MAX_SPELL_STACKS, so 0 becomes 1; rockSize only has its lower
        // bound of 0 enforced.
        int safeStacks = Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks));
        this.field_6011.method_12778(STACKS, safeStacks);
        this.field_6011.method_12778(ROCK_SIZE, Math.max(0, rockSize));
        this.field_6011.method_12778(SECONDARY, secondary);

        // The velocity always has length SPEED, whatever the length of the direction passed in.
        class_243 velocity = direction.method_1029().method_1021(SPEED);
        this.method_18799(velocity);
        this.field_6007 = true;
    }

    public void setOwner(class_1657 owner) {
        this.owner = owner;
    }

    public class_1657 getOwner() {
        return owner;
    }

    public int getStacks() {
        return this.field_6011.method_12789(STACKS);
    }

    public int getRockSize() {
        return this.field_6011.method_12789(ROCK_SIZE);
    }

    public boolean isSecondary() {
        return this.field_6011.method_12789(SECONDARY);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // The segment from the current position to position plus velocity is exactly this tick's
        // movement, so the collision tests run before the move below.
        class_243 start = this.method_19538();
        class_243 velocity = this.method_18798();
        class_243 end = start.method_1019(velocity);

        if (!this.method_37908().method_8608()) {
            class_3965 blockHit = this.method_37908().method_17742(new class_3959(
                start,
                end,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                this
            ));

            // Entities are swept only up to the block hit (the whole tick on a miss), so a mob in
            // front of a wall is hit and an entity behind the block is not.
            class_3966 entityHit = findEntityCollision(start, blockHit.method_17784());
            // An entity hit takes priority because the entity sweep already ends at the block
            // point; the owner is rejected here as well as in the search filter.
            if (entityHit != null && entityHit.method_17782() instanceof class_1309 living && living != owner) {
                onImpact(entityHit.method_17784(), living);
                return;
            }

            if (blockHit.method_17783() == class_239.class_240.field_1332) {
                // A block impact passes a null target, which onImpact turns into splash damage
                // only when the size is 3 or more.
                onImpact(blockHit.method_17784(), null);
                return;
            }
        }

        this.method_33574(end);
        // Yaw and pitch advance by 12 and 8 per tick; the velocity is not touched.
        this.method_36456(this.method_36454() + 12.0F);
        this.method_36457(this.method_36455() + 8.0F);

        lifetime++;
        // The check follows the move, so the rock makes 40 steps before it is discarded.
        if (lifetime >= MAX_LIFETIME) {
            this.method_31472();
            return;
        }

        if (this.method_37908() instanceof class_3218 serverWorld) {
            // The trail count is rockSize clamped to 1..3: size 0 emits 1 particle and size 9
            // emits 3.
            int particleCount = Math.min(3, Math.max(1, getRockSize()));
            serverWorld.method_14199(
                class_2398.field_11203,
                this.method_23317(),
                this.method_23318(),
                this.method_23321(),
                particleCount,
                0.05D,
                0.05D,
                0.05D,
                0.01D
            );
        }
    }

    private void onImpact(class_243 position, class_1309 directTarget) {
        // A living direct target takes full getDamage and knockback, and for size 1 or more the
        // others around the point take splash damage.
        if (directTarget != null && directTarget.method_5805()) {
            MagicDamage.apply(directTarget, this.method_37908(), (float) getDamage());
            applyKnockback(directTarget);

            if (getRockSize() >= 1) {
                damageNearbyEntities(position, directTarget);
            }
        }

        // Block impacts splash only at size 3 or more. A direct target for which method_5805 is
        // false enters neither branch, so only particles follow.
        if (directTarget == null && getRockSize() >= 3) {
            damageNearbyEntities(position, directTarget);
        }

        spawnImpactParticles(position);
        // Discarding right after the effects means each rock applies at most one impact.
        this.method_31472();
    }

    /**
     * Steps on stacks: 9 gives 4, 30 gives 8, 60 gives 16 and 100 gives 25; the lowest two tiers
     * both give 4.
     */
    private double getDamage() {
        int stacks = getStacks();
        if (stacks >= 100) {
            return MAIN_DAMAGE_100;
        }
        if (stacks >= 50) {
            return MAIN_DAMAGE_50;
        }
        if (stacks >= 25) {
            return MAIN_DAMAGE_25;
        }
        if (stacks >= 10) {
            return MAIN_DAMAGE_10;
        }
        return SMALL_ROCK_DAMAGE;
    }

    private void damageNearbyEntities(class_243 position, class_1309 directTarget) {
        int size = getRockSize();
        double radius;
        // Splash radius by size: 9 or more gives 5.5, 3 to 8 gives 2.5 and 0 to 2 gives 0.8.
        if (size >= 9) {
            radius = 5.5D;
        } else if (size >= 3) {
            radius = 2.5D;
        } else {
            radius = 0.8D;
        }

        class_238 box = new class_238(
            position.field_1352 - radius,
            position.field_1351 - radius,
            position.field_1350 - radius,
            position.field_1352 + radius,
            position.field_1351 + radius,
            position.field_1350 + radius
        );

        List<class_1309> nearby = this.method_37908().method_8390(
            class_1309.class,
            box,
            candidate -> candidate != owner && candidate != directTarget && candidate.method_5805()
        );

        for (class_1309 entity : nearby) {
            double distance = entity.method_19538().method_1022(position);
            // Distance is measured to the entity's position rather than its box, so an entity the
            // cube caught can still be skipped.
            if (distance > radius) {
                continue;
            }

            // Splash deals half of getDamage, or a quarter on heavy targets; at 50 stacks that is
            // 8 and 4.
            double damageMultiplier = isHeavyTarget(entity) ? 0.25D : 0.5D;
            MagicDamage.apply(entity, this.method_37908(), (float) (getDamage() * damageMultiplier));
            applyKnockback(entity);
        }
    }

    private void applyKnockback(class_1309 target) {
        boolean heavyTarget = isHeavyTarget(target);
        // The direction runs from the rock to the target and is flattened, so vertical push comes
        // only from upwardStrength.
        class_243 direction = target.method_19538().method_1020(this.method_19538());
        direction = new class_243(direction.field_1352, 0.0D, direction.field_1350);

        // Fall back to the reverse flight direction when the target sits right on the impact point
        if (direction.method_1027() < 1.0E-4D) {
            class_243 velocity = this.method_18798();
            if (velocity.method_1027() > 1.0E-4D) {
                direction = velocity.method_1029().method_1021(-1.0D);
            } else {
                // With no usable velocity either, the knockback goes along +z.
                direction = new class_243(0.0D, 0.0D, 1.0D);
            }
        }

        direction = direction.method_1029();
        double strength = heavyTarget ? getHeavyTargetKnockback() : getNormalTargetKnockback();

        class_243 velocity = target.method_18798();
        // Normal targets get 20% of strength upward, capped at 0.2. Below 10 stacks that gives
        // 0.09, and from 10 stacks up (strength 1.8 or more) it gives 0.2. Heavy targets always
        // get 0.08.
        double upwardStrength = heavyTarget ? 0.08D : Math.min(0.2D, strength * 0.2D);
        // Only 20% of the target's current velocity is kept; a resting normal target at 25 stacks
        // gets 6.0 horizontally and 0.2 upward.
        class_243 newVelocity = new class_243(
            velocity.field_1352 * 0.2D + direction.field_1352 * strength,
            velocity.field_1351 * 0.2D + upwardStrength,
            velocity.field_1350 * 0.2D + direction.field_1350 * strength
        );

        // Normal targets are capped at 12, and heavy targets are capped by the stack tier from
        // getHeavyTargetMaxSpeed.
        double maxSpeed = heavyTarget ? getHeavyTargetMaxSpeed() : 12.0D;
        if (newVelocity.method_1033() > maxSpeed) {
            newVelocity = newVelocity.method_1029().method_1021(maxSpeed);
        }

        target.method_18799(newVelocity);
        target.field_6037 = true;
    }

    /**
     * The knockback jumps sharply between tiers: 1.8 at 10 stacks against 6.0 at 25.
     */
    private double getNormalTargetKnockback() {
        int stacks = getStacks();
        if (stacks >= 100) {
            return 12.0D;
        }
        if (stacks >= 50) {
            return 8.0D;
        }
        if (stacks >= 25) {
            return 6.0D;
        }
        if (stacks >= 10) {
            return 1.8D;
        }
        return 0.45D;
    }

    private double getHeavyTargetKnockback() {
        int stacks = getStacks();
        if (stacks >= 100) {
            return 3.0D;
        }
        if (stacks >= 50) {
            return 1.5D;
        }
        if (stacks >= 25) {
            return 0.75D;
        }
        if (stacks >= 10) {
            return 0.35D;
        }
        return 0.10D;
    }

    /**
     * Below 25 stacks every heavy target is capped at 1.0.
     */
    private double getHeavyTargetMaxSpeed() {
        int stacks = getStacks();
        if (stacks >= 100) {
            return 3.5D;
        }
        if (stacks >= 50) {
            return 2.0D;
        }
        if (stacks >= 25) {
            return 1.5D;
        }
        return 1.0D;
    }

    /**
     * Heavy targets are class_1528, class_1510, class_7260, class_1439 and MagicBossEntity; they
     * take reduced splash damage and knockback.
     */
    private boolean isHeavyTarget(class_1309 entity) {
        if (entity instanceof class_1528 || entity instanceof class_1510 || entity instanceof class_7260
            || entity instanceof class_1439) {
            return true;
        }
        return entity instanceof MagicBossEntity;
    }

    private class_3966 findEntityCollision(class_243 start, class_243 end) {
        // The sweep width grows with size: size 0 uses the 0.5 floor, size 1 gives 0.55, size 3
        // gives 1.65 and size 9 gives 4.95.
        double searchRadius = Math.max(0.5D, getRockSize() * 0.55D);
        // The search box spans the whole segment inflated by searchRadius. Each candidate's own
        // box is inflated by the same amount before the segment test, so large rocks hit entities
        // they only pass near.
        class_238 box = new class_238(start, end).method_1014(searchRadius);
        class_1309 closest = null;
        double closestDistance = Double.MAX_VALUE;

        List<class_1309> entities = this.method_37908().method_8390(
            class_1309.class,
            box,
            candidate -> candidate != owner && candidate.method_5805()
        );

        for (class_1309 entity : entities) {
            Optional<class_243> hit = entity.method_5829().method_1014(searchRadius).method_992(start, end);
            if (hit.isEmpty()) {
                continue;
            }
            // The candidate kept is the one whose inflated box the segment enters first, measured
            // from start.
            double distance = start.method_1022(hit.get());
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = entity;
            }
        }

        if (closest == null) {
            return null;
        }
        // The hit location comes from the entity's own box via method_1005 rather than from the
        // entry point found above, and onImpact centres splash and particles on it.
        return new class_3966(closest, closest.method_5829().method_1005());
    }

    private void spawnImpactParticles(class_243 position) {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        int poofCount;
        // The count and spread of these particles scale with size; at size 0 the spread is zero on
        // every axis, so they appear at a single point.
        if (getRockSize() >= 9) {
            poofCount = 25;
        } else if (getRockSize() >= 3) {
            poofCount = 12;
        } else {
            poofCount = 4;
        }

        serverWorld.method_14199(
            class_2398.field_11203,
            position.field_1352,
            position.field_1351,
            position.field_1350,
            poofCount,
            getRockSize() * 0.15D,
            getRockSize() * 0.1D,
            getRockSize() * 0.15D,
            0.08D
        );

        // A second particle burst appears only at size 3 or more, with 12 particles at size 9 or
        // more and 5 otherwise.
        if (getRockSize() >= 3) {
            serverWorld.method_14199(
                class_2398.field_11204,
                position.field_1352,
                position.field_1351,
                position.field_1350,
                getRockSize() >= 9 ? 12 : 5,
                0.2D,
                0.15D,
                0.2D,
                0.04D
            );
        }
    }

    /**
     * Both class_2487 overrides are empty, so stacks, size, owner and lifetime are neither written
     * nor restored through them.
     */
    @Override
    protected void method_5749(class_2487 nbt) {

    }

    @Override
    protected void method_5652(class_2487 nbt) {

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
