/*
 * Each server update rechecks the owner and the staff in the chosen hand, re-reads its laser
 * stacks, moves the beam to a point just ahead of and beside the owner's eyes, and casts a ray to
 * the first block to find the beam's end. Living entities near that segment, other than the owner,
 * are then damaged: the nearest at full strength and the rest reduced. Owner UUID, hand and stack
 * count are also written to tracked data, which is all a client copy has, and getBeamRadius reads
 * that tracked count. Callers must renew the beam with keepAlive or it expires within eight
 * updates.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Beam that follows its owner's hand and damages living entities along a line each update. Only
 * setup or keepAlive give it an owner. On the server a beam never given setup starts with
 * keepAliveTimer 0 and removes itself on its first update; the client's copy is never given setup
 * and is left to the server.
 */
public class LaserBeamEntity extends class_1297 {
    /**
     * Updates between damage passes. At 1, every server update that reaches the end of method_5773
     * deals damage.
     */
    private static final int DAMAGE_INTERVAL = 1;
    /**
     * The timer is decremented before it is checked, so after a refill to 8 the 8th update without
     * renewal removes the beam.
     */
    private static final int KEEP_ALIVE_TICKS = 8;
    /**
     * Range is 32 + 1.6·sqrt(stacks), capped at 48, which is reached at 100 stacks; for example,
     * 25 stacks give 40.
     */
    private static final double BASE_RANGE = 32.0;
    private static final double MAX_RANGE = 48.0;
    /**
     * Offsets from the owner's eye position to the beam start: forward along the look, sideways
     * along the side vector, then straight down.
     */
    private static final double HAND_FORWARD = 0.55;
    private static final double HAND_SIDE = 0.32;
    private static final double HAND_DOWN = 0.22;
    /**
     * Radius is 0.1 + 0.04·sqrt(stacks), capped at 0.5 from 100 stacks on; 25 stacks give 0.3.
     */
    private static final double BASE_BEAM_RADIUS = 0.1;
    private static final double MAX_BEAM_RADIUS = 0.5;
    /**
     * Damage factor for every target after the nearest one.
     */
    private static final double SECONDARY_DAMAGE_MULTIPLIER = 0.4;

    /**
     * Damage at 1, 10, 25, 50 and 100 stacks; getDamage interpolates linearly between neighbouring
     * points.
     */
    private static final double DAMAGE_1 = 2.0;
    private static final double DAMAGE_10 = 7.0;
    private static final double DAMAGE_25 = 25.0;
    private static final double DAMAGE_50 = 80.0;
    private static final double DAMAGE_100 = 300.0;

    /**
     * Tracked so the client's copy knows the owner even though its owner field stays null.
     */
    private static final class_2940<Optional<UUID>> OWNER_UUID =
            class_2945.method_12791(LaserBeamEntity.class, class_2943.field_13313);
    private static final class_2940<Boolean> OFF_HAND =
            class_2945.method_12791(LaserBeamEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> STACKS =
            class_2945.method_12791(LaserBeamEntity.class, class_2943.field_13327);

    /**
     * Server-side owner reference. It is null until setup or keepAlive, and any update that finds
     * it null removes the beam.
     */
    private class_1657 owner;
    private class_1268 hand = class_1268.field_5808;
    /**
     * Clamped count used for damage and range on the server; getStacks returns the tracked STACKS
     * copy instead.
     */
    private int stacks = 1;
    /**
     * Starting at 0 means the first update decrements it to -1 and damages at once.
     */
    private int damageTimer = 0;
    /**
     * Counts down once per server update; setup and keepAlive refill it.
     */
    private int keepAliveTimer = 0;

    public LaserBeamEntity(class_1299<? extends LaserBeamEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Defaults describe an unset beam: no owner, main hand, one stack.
        builder.method_56912(OWNER_UUID, Optional.empty());
        builder.method_56912(OFF_HAND, false);
        builder.method_56912(STACKS, 1);
    }

    /**
     * Does the same as keepAlive, but also zeroes damageTimer so the first update after setup
     * deals damage.
     */
    public void setup(class_1657 owner, class_1268 hand, int stacks) {
        this.owner = owner;
        this.hand = hand;
        this.stacks = clampStacks(stacks);
        field_6011.method_12778(OWNER_UUID, Optional.of(owner.method_5667()));
        field_6011.method_12778(OFF_HAND, hand == class_1268.field_5810);
        field_6011.method_12778(STACKS, this.stacks);
        this.keepAliveTimer = KEEP_ALIVE_TICKS;
        this.damageTimer = 0;
    }

    /**
     * Refreshes owner, hand and stacks and refills the lifetime without touching damageTimer, so
     * renewing an active beam keeps its damage rhythm.
     */
    public void keepAlive(class_1657 owner, class_1268 hand, int stacks) {
        this.owner = owner;
        this.hand = hand;
        this.stacks = clampStacks(stacks);
        field_6011.method_12778(OWNER_UUID, Optional.of(owner.method_5667()));
        field_6011.method_12778(OFF_HAND, hand == class_1268.field_5810);
        field_6011.method_12778(STACKS, this.stacks);
        this.keepAliveTimer = KEEP_ALIVE_TICKS;
    }

    private int clampStacks(int stacks) {
        // Limits stacks to 1..MAX_SPELL_STACKS, so 0 or negative input becomes 1.
        return Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks));
    }

    public class_1657 getOwner() {
        return owner;
    }

    public class_1268 getHand() {
        return hand;
    }

    // The tracked value, which the client's copy also receives.
    public int getStacks() {
        return field_6011.method_12789(STACKS);
    }

    public Optional<UUID> getOwnerUuid() {
        return field_6011.method_12789(OWNER_UUID);
    }

    public boolean isOffHand() {
        return field_6011.method_12789(OFF_HAND);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client copies skip all logic and only display tracked data.
        if (method_37908().method_8608()) {
            return;
        }
        // Decremented first, so a timer of 1 removes the beam during this update.
        keepAliveTimer--;
        if (keepAliveTimer <= 0) {
            method_31472();
            return;
        }
        if (owner == null || !owner.method_5805()) {
            method_31472();
            return;
        }
        // The beam survives only while that same hand holds a CalbeToItem with laser stacks. The
        // count is re-read each update, so range and damage follow the staff.
        class_1799 staff = owner.method_5998(hand);
        if (!(staff.method_7909() instanceof ModItems.CalbeToItem)) {
            method_31472();
            return;
        }
        int currentStacks = ModItems.CalbeToItem.getSpellStacks(staff, "laser");
        if (currentStacks <= 0) {
            method_31472();
            return;
        }
        stacks = clampStacks(currentStacks);
        field_6011.method_12778(STACKS, stacks);

        class_243 direction = owner.method_5828(1.0F).method_1029();
        // Crossing with vertical gives a near-zero vector when looking almost straight up or down,
        // so a horizontal reference is used once |y| reaches 0.9.
        class_243 referenceUp = Math.abs(direction.field_1351) < 0.9
                ? new class_243(0.0, 1.0, 0.0)
                : new class_243(1.0, 0.0, 0.0);
        class_243 right = direction.method_1036(referenceUp).method_1029();
        // The main hand shifts the start by +HAND_SIDE along the side vector and the off hand by
        // -HAND_SIDE.
        double sideOffset = hand == class_1268.field_5808 ? HAND_SIDE : -HAND_SIDE;
        class_243 start = owner.method_33571()
                .method_1019(direction.method_1021(HAND_FORWARD))
                .method_1019(right.method_1021(sideOffset))
                .method_1031(0.0, -HAND_DOWN, 0.0);
        // The entity sits at the beam start with the owner's yaw and pitch, so its own position
        // and rotation describe the beam.
        method_33574(start);
        method_36456(owner.method_36454());
        method_36457(owner.method_36455());

        double range = getRange(stacks);
        class_243 maxEnd = start.method_1019(direction.method_1021(range));
        // Only blocks cut the beam. The end is the block hit point, or the full range on a miss,
        // and entities never shorten it.
        class_3965 blockHit = method_37908().method_17742(
                new class_3959(start, maxEnd, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, owner));
        class_243 end = blockHit.method_17783() == class_239.class_240.field_1332
                ? blockHit.method_17784() : maxEnd;

        damageTimer--;
        if (damageTimer <= 0) {
            applyDamage(start, end);
            damageTimer = DAMAGE_INTERVAL;
        }
    }

    /**
     * Sorting by distance from the start to each target's position makes the first target primary.
     * At 10 stacks it takes 7 and every other target takes 2.8.
     */
    private void applyDamage(class_243 start, class_243 end) {
        double beamRadius = getBeamRadius();
        double damage = getDamage(stacks);
        List<class_1309> targets = findTargets(start, end, beamRadius);
        targets.sort(Comparator.comparingDouble(entity -> entity.method_19538().method_1022(start)));
        boolean primary = true;
        for (class_1309 target : targets) {
            float actualDamage;
            if (primary) {
                actualDamage = (float) damage;
                primary = false;
            } else {
                actualDamage = (float) (damage * SECONDARY_DAMAGE_MULTIPLIER);
            }
            MagicDamage.apply(target, method_37908(), actualDamage);
        }
    }

    /**
     * Piecewise linear through the DAMAGE_ points: 5 stacks give 2 + 5·4/9 ≈ 4.22, and 30 stacks
     * give 25 + 55·5/25 = 36.
     */
    private double getDamage(int stacks) {
        if (stacks <= 1) {
            return DAMAGE_1;
        }
        if (stacks <= 10) {
            return lerp(DAMAGE_1, DAMAGE_10, stacks, 1, 10);
        }
        if (stacks <= 25) {
            return lerp(DAMAGE_10, DAMAGE_25, stacks, 10, 25);
        }
        if (stacks <= 50) {
            return lerp(DAMAGE_25, DAMAGE_50, stacks, 25, 50);
        }
        return lerp(DAMAGE_50, DAMAGE_100, stacks, 50, 100);
    }

    /**
     * Reads the tracked stacks, so server and client copies compute the same radius.
     */
    public double getBeamRadius() {
        double radius = BASE_BEAM_RADIUS + Math.sqrt(getStacks()) * 0.04;
        return Math.min(MAX_BEAM_RADIUS, radius);
    }

    private double getRange(int stacks) {
        double range = BASE_RANGE + Math.sqrt(stacks) * 1.6;
        return Math.min(MAX_RANGE, range);
    }

    private List<class_1309> findTargets(class_243 start, class_243 end, double beamRadius) {
        // The padded box around the segment only narrows the entity query; the precise tests
        // follow.
        class_238 searchBox = new class_238(start, end).method_1014(beamRadius + 0.5);
        List<class_1309> targets = new ArrayList<>();
        class_243 line = end.method_1020(start);
        double lineLengthSquared = line.method_1027();
        // A near-zero segment would make the projection below divide by almost zero, so nothing is
        // hit.
        if (lineLengthSquared < 1.0E-6) {
            return targets;
        }
        for (class_1309 entity : method_37908().method_8390(class_1309.class, searchBox,
                candidate -> candidate != owner && candidate.method_5805())) {
            // First test: the segment passes through the entity's box grown by the beam radius.
            Optional<class_243> hit = entity.method_5829().method_1014(beamRadius).method_992(start, end);
            if (hit.isPresent()) {
                targets.add(entity);
                continue;
            }
            // Fallback: project the box centre onto the segment, clamp t to 0..1 so the point
            // stays between the ends, and accept the entity if the centre lies within the radius
            // plus half its width.
            class_243 center = entity.method_5829().method_1005();
            double t = center.method_1020(start).method_1026(line) / lineLengthSquared;
            t = Math.max(0.0, Math.min(1.0, t));
            class_243 closest = start.method_1019(line.method_1021(t));
            double distance = center.method_1022(closest);
            if (distance <= beamRadius + entity.method_17681() * 0.5) {
                targets.add(entity);
            }
        }
        return targets;
    }

    private double lerp(double start, double end, int value, int min, int max) {
        double progress = (value - min) / (double) (max - min);
        return start + (end - start) * progress;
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
