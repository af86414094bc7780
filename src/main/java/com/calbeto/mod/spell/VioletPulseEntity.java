/*
 * Defines a short-lived area pulse. A spell places it at the caster with a stack count kept in
 * tracked data. On its first update outside the client it damages living entities in a vertical
 * cylinder around it, excluding the owner. Each update in a server world also sprays a widening
 * violet particle ring. The entity removes itself once eight updates have run.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModItems;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

import org.joml.Vector3f;

public class VioletPulseEntity extends class_1297 {
    private static final double BASE_RADIUS = 4.5D;
    private static final double HEIGHT = 2.0D;
    private static final int MAX_LIFETIME = 8;

    /**
     * Stack count is registered as tracked data rather than a plain field, with a default of 1 set
     * in method_5693, so radius and damage are both derived from it.
     */
    private static final class_2940<Integer> STACKS = class_2945.method_12791(VioletPulseEntity.class, class_2943.field_13327);

    private class_1657 owner;
    private int lifetime = 0;
    /**
     * Makes the area damage run once per pulse even though the update method runs up to eight
     * times.
     */
    private boolean damageApplied = false;
    private final Random random = new Random();
    private static final class_2390 VIOLET_LIGHT = new class_2390(new Vector3f(0.88f, 0.65f, 1.0f), 0.75f);
    private static final class_2390 VIOLET_MID = new class_2390(new Vector3f(0.65f, 0.25f, 1.0f), 0.65f);
    private static final class_2390 VIOLET_DARK = new class_2390(new Vector3f(0.42f, 0.08f, 0.85f), 0.55f);

    public VioletPulseEntity(class_1299<? extends VioletPulseEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(STACKS, 1);
    }

    public void setOwner(class_1657 owner) {
        this.owner = owner;
    }

    public class_1657 getOwner() {
        return owner;
    }

    public void setStacks(int stacks) {
        // Clamps into 1..MAX_SPELL_STACKS, so zero or negative input becomes 1 and oversized input
        // is capped.
        this.field_6011.method_12778(STACKS, Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks)));
    }

    public int getStacks() {
        return this.field_6011.method_12789(STACKS);
    }

    public double getRadius() {
        // Radius grows with the square root of stacks, so the covered area grows linearly: 1 stack
        // gives 4.5 and 4 stacks give 9.0.
        return BASE_RADIUS * Math.sqrt(getStacks());
    }

    public double getPulseHeight() {
        return HEIGHT;
    }

    public float getDamage() {
        // with more stacks, damage scales non-linearly (quadratic)
        int stacks = Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, getStacks()));
        double baseDamage = 4.0D; // damage at 1 stack (2 hearts)
        double coeff = 0.15384615384615385D;
        // Example: 1 stack gives 4.0; 3 stacks give 4.0 + coeff * 8, about 5.23.
        double dmg = baseDamage + coeff * (stacks * stacks - 1);
        return (float) dmg;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Incremented before the damage check, so damage lands on the first call with lifetime 1,
        // and removal happens on the call where lifetime reaches 8.
        this.lifetime++;

        if (!this.method_37908().method_8608() && !damageApplied) {
            damageNearbyEntities();
            damageApplied = true;
        }

        if (this.method_37908() instanceof class_3218 serverWorld) {
            spawnPulseParticles(serverWorld);
        }

        if (this.lifetime >= MAX_LIFETIME) {
            this.method_31472();
        }
    }

    private void damageNearbyEntities() {
        double radius = getRadius();
        double height = getPulseHeight();
        class_238 area = new class_238(
                this.method_23317() - radius, this.method_23318() - height / 2, this.method_23321() - radius,
                this.method_23317() + radius, this.method_23318() + height / 2, this.method_23321() + radius
        );

        // The box query is only a coarse filter that also drops the owner; the loop narrows it to
        // a cylinder so entities in the box corners beyond the radius are not hit.
        for (class_1309 entity : this.method_37908().method_8390(class_1309.class, area,
                candidate -> candidate != this.owner && candidate.method_5805())) {
            class_243 center = entity.method_19538();
            double dx = center.field_1352 - this.method_23317();
            double dz = center.field_1350 - this.method_23321();
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            double verticalDistance = Math.abs(center.field_1351 - this.method_23318());

            // An entity's position must be within the radius horizontally and within 1.0 above or
            // below the pulse's position.
            if (horizontalDistance <= radius && verticalDistance <= height / 2) {
                MagicDamage.apply(entity, this.method_37908(), getDamage());
            }
        }
    }

    private void spawnPulseParticles(class_3218 serverWorld) {
        double progress = Math.min(1.0D, this.lifetime / (double) MAX_LIFETIME);
        // The ring expands as lifetime rises: with 1 stack at lifetime 1, 4.5 * 0.125 = 0.5625,
        // and the 0.5 floor keeps the earliest rings from collapsing to the center.
        double currentRadius = Math.max(0.5D, getRadius() * progress);
        int particleCount = 70;

        for (int i = 0; i < particleCount; i++) {
            double angle = this.random.nextDouble() * Math.PI * 2.0D;
            // Each particle is jittered up to 0.4 inward or outward from the ring and up to 1.0 up
            // or down.
            double radius = currentRadius + (this.random.nextDouble() - 0.5D) * 0.8D;
            double y = (this.random.nextDouble() - 0.5D) * 2.0D;

            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;

            float roll = this.random.nextFloat();
            class_2390 particle;
            // Colour split is roughly 55% light, 30% mid and 15% dark.
            if (roll < 0.55f) {
                particle = VIOLET_LIGHT;
            } else if (roll < 0.85f) {
                particle = VIOLET_MID;
            } else {
                particle = VIOLET_DARK;
            }

            serverWorld.method_14199(
                particle,
                this.method_23317() + x,
                this.method_23318() + y,
                this.method_23321() + z,
                1, 0, 0, 0, 0.01D
            );
        }
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    /**
     * Nothing is read or written, so a pulse recreated from saved data starts with default stacks,
     * no owner, zero lifetime and the damage flag cleared.
     */
    @Override
    protected void method_5749(class_2487 nbt) {
        // No saved state for transient pulse
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // No saved state for transient pulse
    }

    @Override
    public boolean method_5810() {
        return false;
    }
}
