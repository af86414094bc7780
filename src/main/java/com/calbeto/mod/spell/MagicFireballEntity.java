/*
 * A spell projectile that either flies straight along its velocity (primary) or follows a spiral
 * around a forward axis (secondary), and detonates on the first block or living entity in its
 * path. A spawner must call setupPrimary or setupSecondary before the first tick. That call picks
 * the tick path method_5773 takes and fixes the stack count and tier that size damage and blast
 * radius. Each tick tests the segment from the current position to the next one, and detonate
 * damages the struck entity and everything near it, spawns particles and removes the fireball. A
 * static per-world map shared by all fireballs spaces out the emitter particle.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModItems;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3856;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class MagicFireballEntity extends class_1297 implements class_3856 {
    /**
     * Age limit in ticks: method_5773 removes the fireball once field_6012 reaches it, even if it
     * never hit anything.
     */
    private static final int MAX_LIFETIME = 100;
    /**
     * Greatest distance from an entity's mid-height centre to the flight segment that still counts
     * as a hit; also the padding on the entity search box.
     */
    private static final double MAX_HIT_DISTANCE = 0.7D;
    /**
     * Forward distance from spiralOrigin where a secondary's spiral starts, before trailOffset is
     * subtracted.
     */
    private static final double SPAWN_DISTANCE = 0.9D;

    /**
     * Volley damage is split so the primary gets 75% and the secondary projectiles share the other
     * 25% evenly.
     */
    private static final double BASE_VOLLEY_DAMAGE = 6.0D;
    private static final double VOLLEY_SCALING = 0.15D;
    private static final double PRIMARY_DAMAGE_SHARE = 0.75D;
    private static final double SECONDARY_DAMAGE_SHARE = 0.25D;

    /**
     * Blast radius is 0.8 + 0.75 * sqrt(stacks), capped at 8.5.
     */
    private static final double BASE_EXPLOSION_RADIUS = 0.8D;
    private static final double STACK_RADIUS_MULTIPLIER = 0.75D;
    private static final double MAX_EXPLOSION_RADIUS = 8.5D;

    /**
     * Minimum gap in world time, per world, between emitter particles; the map holds its keys
     * weakly, so a world no longer referenced elsewhere drops out.
     */
    private static final long EXPLOSION_VISUAL_INTERVAL = 5L;
    private static final Map<class_1937, Long> LAST_EXPLOSION_VISUAL = new WeakHashMap<>();

    /**
     * Set only by the setup methods; every hit filter excludes this player, so the caster is never
     * damaged by its own fireball.
     */
    private class_1657 owner;
    private int stacks = 1;
    private int tier = 1;
    private boolean secondary = false;
    /**
     * Set once by detonate; it blocks a second detonation and makes method_5773 stop right after
     * its super call.
     */
    private boolean exploded = false;

    /**
     * Spiral frame read only by tickSecondary: origin, unit forward axis and two unit axes
     * spanning the circle.
     */
    private class_243 spiralOrigin = class_243.field_1353;
    private class_243 spiralDirection = class_243.field_1353;
    private class_243 spiralRight = class_243.field_1353;
    private class_243 spiralUp = class_243.field_1353;
    private double spiralPhase = 0.0D;
    private double spiralRadius = 0.7D;
    private double trailOffset = 1.0D;
    private double spiralSpeed = 1.5D;

    public MagicFireballEntity(class_1299<? extends MagicFireballEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // No synced data.
    }

    /**
     * Velocity is the per-tick step, since tickPrimary moves by exactly the velocity each tick.
     */
    public void setupPrimary(class_1657 owner, class_243 velocity, int stacks, int tier) {
        this.owner = owner;
        this.stacks = clampStacks(stacks);
        this.tier = Math.max(1, tier);
        this.secondary = false;
        this.method_18799(velocity);
    }

    /**
     * direction, right and up are normalized here, so callers may pass any nonzero lengths. The
     * starting velocity is direction times speed, and tickSecondary later replaces it with the
     * real per-tick displacement. phase sets the starting angle on the circle, and trailOffset
     * delays the forward start.
     */
    public void setupSecondary(
            class_1657 owner,
            class_243 origin,
            class_243 direction,
            class_243 right,
            class_243 up,
            int stacks,
            int tier,
            double phase,
            double radius,
            double trailOffset,
            double speed
    ) {
        this.owner = owner;
        this.spiralOrigin = origin;
        this.spiralDirection = direction.method_1029();
        this.spiralRight = right.method_1029();
        this.spiralUp = up.method_1029();
        this.stacks = clampStacks(stacks);
        this.tier = Math.max(1, tier);
        this.spiralPhase = phase;
        this.spiralRadius = radius;
        this.trailOffset = trailOffset;
        this.spiralSpeed = speed;
        this.secondary = true;
        this.method_18799(direction.method_1021(speed));
    }

    /**
     * Keeps stacks within 1 to MAX_SPELL_STACKS; zero or negative input becomes 1.
     */
    private int clampStacks(int stacks) {
        return Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks));
    }

    public class_1657 getOwner() {
        return this.owner;
    }

    public int getStacks() {
        return this.stacks;
    }

    public int getTier() {
        return this.tier;
    }

    public boolean isSecondary() {
        return this.secondary;
    }

    @Override
    public class_1799 method_7495() {
        return new class_1799(class_1802.field_8814);
    }

    /**
     * Example: 4 stacks gives 6 + 0.15 * (16 - 1) = 8.25, so the primary deals 6.1875 and the
     * single secondary of a 2-projectile volley deals 2.0625.
     */
    private double getVolleyDamage() {
        return BASE_VOLLEY_DAMAGE + VOLLEY_SCALING * ((double) this.stacks * this.stacks - 1.0D);
    }

    private double getPrimaryDamage() {
        return this.getVolleyDamage() * PRIMARY_DAMAGE_SHARE;
    }

    /**
     * Returns 0 when this fireball's stacks imply a single projectile, which avoids dividing by
     * zero. Otherwise the quarter share is split among count - 1 projectiles; for example 20
     * stacks gives 8 projectiles and 7 shares.
     */
    private double getSecondaryDamage() {
        int count = getProjectileCount();
        if (count <= 1) {
            return 0.0D;
        }

        int secondaryCount = count - 1;
        return this.getVolleyDamage() * SECONDARY_DAMAGE_SHARE / secondaryCount;
    }

    /**
     * Only used to divide the secondary share; for example 7 stacks falls in the third bracket and
     * yields 5.
     */
    private int getProjectileCount() {
        if (this.stacks <= 1) return 1;
        if (this.stacks <= 5) return 2;
        if (this.stacks <= 10) return 5;
        if (this.stacks <= 25) return 8;
        if (this.stacks <= 50) return 14;
        return 20;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // After detonation the entity only waits for removal, so it runs no movement or hit test.
        if (this.exploded) {
            return;
        }

        // Checked before movement, so on its final tick the fireball is removed without a last hit
        // test.
        if (this.field_6012 >= MAX_LIFETIME) {
            this.method_31472();
            return;
        }

        if (this.secondary) {
            tickSecondary();
        } else {
            tickPrimary();
        }
    }

    private void tickPrimary() {
        class_243 velocity = this.method_18798();
        // A near-zero velocity leaves a primary fixed in place, with no hit test or particle,
        // until its lifetime runs out.
        if (velocity.method_1027() < 1.0E-6D) {
            return;
        }

        class_243 start = this.method_19538();
        class_243 end = start.method_1019(velocity);

        class_3965 blockHit = this.method_37908().method_17742(
                new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)
        );

        // Limits entity hits to those reached before the block, so a mob behind a wall is not
        // struck; with no block hit, any entity on the segment counts.
        double blockDistance = Double.MAX_VALUE;
        if (blockHit.method_17783() == class_239.class_240.field_1332) {
            blockDistance = start.method_1022(blockHit.method_17784());
        }

        // An entity is preferred over the block here only because entities past the block were
        // already rejected by distance.
        class_1309 candidate = findEntityAlongPath(start, end, blockDistance);
        if (candidate != null) {
            detonate(candidateCenter(candidate), candidate);
            return;
        }

        if (blockHit.method_17783() == class_239.class_240.field_1332) {
            detonate(blockHit.method_17784(), null);
            return;
        }

        // No hit, so the fireball advances by the full velocity.
        this.method_33574(end);
        spawnFlightParticle();
    }

    private void tickSecondary() {
        class_243 previous = this.method_19538();
        // Position is recomputed from age rather than accumulated. Forward distance grows by
        // spiralSpeed per tick from SPAWN_DISTANCE minus trailOffset, and is floored at 0.1 so a
        // large trailOffset holds the projectile just ahead of the origin. Example: speed 1.5 and
        // offset 1.0 at age 2 give 0.9 + 3 - 1 = 2.9.
        double forward = SPAWN_DISTANCE + this.field_6012 * this.spiralSpeed - this.trailOffset;
        if (forward < 0.1D) {
            forward = 0.1D;
        }

        // The angle advances 0.32 radians per tick; cos and sin on the right and up axes place the
        // projectile on a circle of spiralRadius around the forward axis.
        double phaseAngle = this.spiralPhase + this.field_6012 * 0.32D;
        class_243 next = this.spiralOrigin
                .method_1019(this.spiralDirection.method_1021(forward))
                .method_1019(this.spiralRight.method_1021(Math.cos(phaseAngle) * this.spiralRadius))
                .method_1019(this.spiralUp.method_1021(Math.sin(phaseAngle) * this.spiralRadius));

        class_3965 blockHit = this.method_37908().method_17742(
                new class_3959(previous, next, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)
        );

        // Unlike the primary, blocks are tested first and any block hit wins even if an entity
        // lies earlier on the segment; entities are then searched with no distance limit.
        if (blockHit.method_17783() == class_239.class_240.field_1332) {
            detonate(blockHit.method_17784(), null);
            return;
        }

        class_1309 candidate = findEntityAlongPath(previous, next, Double.MAX_VALUE);
        if (candidate != null) {
            detonate(candidateCenter(candidate), candidate);
            return;
        }

        this.method_33574(next);
        // Velocity becomes the actual displacement so it follows the spiral; very small steps keep
        // the previous velocity.
        class_243 motion = next.method_1020(previous);
        if (motion.method_1027() > 0.0001D) {
            this.method_18799(motion);
        }
        spawnFlightParticle();
    }

    /**
     * Returns the living entity, other than the owner, whose mid-height centre lies within
     * MAX_HIT_DISTANCE of the segment and is reached first along it. Candidates whose closest
     * point is farther than maxAllowedDistance from start are skipped. Returns null for a segment
     * shorter than 0.001.
     */
    private class_1309 findEntityAlongPath(class_243 start, class_243 end, double maxAllowedDistance) {
        class_243 line = end.method_1020(start);
        double lineLengthSquared = line.method_1027();
        if (lineLengthSquared < 1.0E-6D) {
            return null;
        }

        // The search box only gathers candidates; the exact segment test below decides the hit.
        class_238 searchBox = this.method_5829().method_18804(line).method_1014(MAX_HIT_DISTANCE);
        class_1309 best = null;
        double bestDistance = Double.MAX_VALUE;

        for (class_1309 candidate : this.method_37908().method_8390(
                class_1309.class,
                searchBox,
                entity -> entity != this.owner && entity.method_5805()
        )) {
            class_243 center = candidateCenter(candidate);
            // t is the centre's projection onto the segment as a fraction of its length, clamped
            // to 0..1 so the nearest point is an endpoint when the centre lies beyond either end.
            // Example: start at the origin, line (4,0,0) and centre (1,0.5,0) give t = 4/16 =
            // 0.25, closest point (1,0,0) and distance 0.5, which is a hit.
            double t = center.method_1020(start).method_1026(line) / lineLengthSquared;
            t = Math.max(0.0D, Math.min(1.0D, t));

            class_243 closestPoint = start.method_1019(line.method_1021(t));
            double distance = center.method_1022(closestPoint);
            if (distance > MAX_HIT_DISTANCE) {
                continue;
            }

            double travelDistance = start.method_1022(closestPoint);
            if (travelDistance > maxAllowedDistance) {
                continue;
            }

            if (travelDistance < bestDistance) {
                bestDistance = travelDistance;
                best = candidate;
            }
        }

        return best;
    }

    private class_243 candidateCenter(class_1309 entity) {
        return entity.method_19538().method_1031(0.0D, entity.method_17682() * 0.5D, 0.0D);
    }

    /**
     * Runs at most once. The struck entity takes the full damage directly and is left out of the
     * splash loop, so it is not hit twice. Every other living entity except the owner within
     * radius of the point, measured from its own position, takes damage scaled from 1.0 at the
     * centre down to 0.5 at the edge. The fireball is removed at the end.
     */
    private void detonate(class_243 position, class_1309 primaryTarget) {
        if (this.exploded) {
            return;
        }
        this.exploded = true;
        this.method_33574(position);

        double radius = BASE_EXPLOSION_RADIUS + STACK_RADIUS_MULTIPLIER * Math.sqrt(this.stacks);
        // Example: 9 stacks gives 0.8 + 0.75 * 3 = 3.05; the 8.5 cap is only reached at 103 stacks
        // or more.
        radius = Math.min(MAX_EXPLOSION_RADIUS, radius);

        double damage = this.secondary ? this.getSecondaryDamage() : this.getPrimaryDamage();

        // Skips the direct hit if the target died between the search and now.
        if (primaryTarget != null && primaryTarget.method_5805()) {
            MagicDamage.apply(primaryTarget, this.method_37908(), (float) damage);
        }

        // The cube only bounds the query; the distance test below trims it to a sphere.
        class_238 explosionBox = new class_238(
                position.field_1352 - radius, position.field_1351 - radius, position.field_1350 - radius,
                position.field_1352 + radius, position.field_1351 + radius, position.field_1350 + radius
        );

        for (class_1309 entity : this.method_37908().method_8390(
                class_1309.class,
                explosionBox,
                candidate -> candidate != this.owner && candidate.method_5805() && candidate != primaryTarget
        )) {
            double distance = entity.method_19538().method_1022(position);
            if (distance > radius) {
                continue;
            }

            // Example: radius 4 and an entity 2 away give 1 - 0.25 = 0.75 of the damage.
            double multiplier = 1.0D - (distance / radius) * 0.5D;
            MagicDamage.apply(entity, this.method_37908(), (float) (damage * multiplier));
        }

        // Particles are sent only from the server world.
        if (this.method_37908() instanceof class_3218 serverWorld) {
            spawnExplosionVisual(serverWorld, position, radius);
        }
        this.method_31472();
    }

    private void spawnExplosionVisual(class_3218 serverWorld, class_243 position, double radius) {
        long currentTime = serverWorld.method_8510();
        Long lastTime = LAST_EXPLOSION_VISUAL.get(serverWorld);
        // Across all fireballs in one world, the emitter particle appears at most once per
        // EXPLOSION_VISUAL_INTERVAL ticks, so a volley detonating together shows one; the
        // particles below spawn on every detonation.
        boolean canSpawnEmitter = lastTime == null || currentTime - lastTime >= EXPLOSION_VISUAL_INTERVAL;

        if (canSpawnEmitter) {
            serverWorld.method_14199(
                    class_2398.field_11221,
                    position.field_1352, position.field_1351, position.field_1350,
                    1,
                    0.0D, 0.0D, 0.0D,
                    0.0D
            );
            LAST_EXPLOSION_VISUAL.put(serverWorld, currentTime);
        }

        // Spread grows at 0.12 per block of radius up to 0.6, and secondaries spawn fewer
        // particles than the primary.
        serverWorld.method_14199(
                class_2398.field_11240,
                position.field_1352, position.field_1351, position.field_1350,
                this.secondary ? 2 : 5,
                Math.min(0.6D, radius * 0.12D),
                Math.min(0.6D, radius * 0.12D),
                Math.min(0.6D, radius * 0.12D),
                0.025D
        );

        serverWorld.method_14199(
                class_2398.field_11251,
                position.field_1352, position.field_1351, position.field_1350,
                this.secondary ? 1 : 2,
                Math.min(0.4D, radius * 0.08D),
                Math.min(0.4D, radius * 0.08D),
                Math.min(0.4D, radius * 0.08D),
                0.015D
        );
    }

    /**
     * One particle at the current position per flight tick, on the server only.
     */
    private void spawnFlightParticle() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                    class_2398.field_11240,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    1,
                    0.0D, 0.0D, 0.0D,
                    0.0D
            );
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // Not persisted; the projectile is short-lived.
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // Not persisted; the projectile is short-lived.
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
