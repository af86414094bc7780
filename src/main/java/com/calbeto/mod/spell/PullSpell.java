/*
 * Casts a ray from player.method_33571() along the normalized look vector for up to 32 blocks and,
 * if it hits a block, pulls living entities within 8 blocks of the hit point toward it. The pull
 * skips the caster and every type that isBoss accepts. canCast and cast each run the same cooldown
 * and ray tests, so canCast can refuse before any effect happens, and cast does not rely on
 * canCast having run. LAST_CAST_TICKS is one static map shared by all PullSpell instances. Only
 * cast writes to it, so canCast never starts a cooldown.
 */
package com.calbeto.mod.spell;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class PullSpell extends Spell {
    private static final double RAYCAST_DISTANCE = 32.0D;
    private static final double PULL_RADIUS = 8.0D;
    private static final double PULL_STRENGTH = 1.15D;
    private static final double UPWARD_FORCE = 0.08D;
    private static final double MAX_SPEED = 2.2D;
    private static final long COOLDOWN_TICKS = 20L;
    /**
     * Keyed by player UUID, with the world tick of that player's last cast that passed the
     * cooldown; this class only adds or overwrites entries.
     */
    private static final Map<UUID, Long> LAST_CAST_TICKS = new HashMap<>();

    public PullSpell() {
        super("pull");
    }

    @Override
    public boolean canCast(class_1937 world, class_1657 player, class_1799 staff) {
        // When world.method_8608() is true the spell is refused outright, so all later checks and
        // effects happen only on the other side of that test.
        if (world.method_8608()) {
            return false;
        }

        long currentTick = world.method_8510();
        Long lastCast = LAST_CAST_TICKS.get(player.method_5667());
        // The cooldown is a strict 20-tick window: after a cast at tick 100, ticks 100 to 119 are
        // refused and tick 120 passes, because 120 - 100 is not below 20.
        if (lastCast != null && currentTick - lastCast < COOLDOWN_TICKS) {
            return false;
        }

        class_243 start = player.method_33571();
        class_243 direction = player.method_5828(1.0F).method_1029();
        // The ray end lies RAYCAST_DISTANCE along the normalized direction, so the reach is 32
        // whatever the length of the raw look vector.
        class_243 end = start.method_1019(direction.method_1021(RAYCAST_DISTANCE));

        class_3965 blockHit = world.method_17742(new class_3959(
            start,
            end,
            class_3959.class_3960.field_17559,
            class_3959.class_242.field_1348,
            player
        ));

        // The spell is castable only when the ray reports a block hit (field_1332); aiming at
        // nothing within 32 blocks returns false.
        return blockHit.method_17783() == class_239.class_240.field_1332;
    }

    @Override
    public void cast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) {
            return;
        }

        UUID playerId = player.method_5667();
        long currentTick = world.method_8510();
        Long lastCast = LAST_CAST_TICKS.get(playerId);
        if (lastCast != null && currentTick - lastCast < COOLDOWN_TICKS) {
            return;
        }

        // The tick is stored before the ray test, so a cast aimed where no block is hit still
        // starts the 20-tick cooldown.
        LAST_CAST_TICKS.put(playerId, currentTick);

        class_243 start = player.method_33571();
        class_243 direction = player.method_5828(1.0F).method_1029();
        class_243 end = start.method_1019(direction.method_1021(RAYCAST_DISTANCE));

        class_3965 blockHit = world.method_17742(new class_3959(
            start,
            end,
            class_3959.class_3960.field_17559,
            class_3959.class_242.field_1348,
            player
        ));

        if (blockHit.method_17783() != class_239.class_240.field_1332) {
            return;
        }

        class_243 target = blockHit.method_17784();
        // The cube is only a coarse filter; the loop below drops entities whose position lies
        // farther than PULL_RADIUS from the target, which gives a sphere of radius 8.
        class_238 searchBox = new class_238(
            target.field_1352 - PULL_RADIUS,
            target.field_1351 - PULL_RADIUS,
            target.field_1350 - PULL_RADIUS,
            target.field_1352 + PULL_RADIUS,
            target.field_1351 + PULL_RADIUS,
            target.field_1350 + PULL_RADIUS
        );

        List<class_1309> nearbyEntities = world.method_8390(
            class_1309.class,
            searchBox,
            entity -> entity != player && entity.method_5805() && !isBoss(entity)
        );

        for (class_1309 entity : nearbyEntities) {
            double distance = entity.method_19538().method_1022(target);
            if (distance > PULL_RADIUS) {
                continue;
            }

            // The pull is aimed from half the entity's height (method_17682) above its position,
            // so a 2-high entity standing at y=64 is pulled from y=65.
            class_243 entityCenter = entity.method_19538().method_1031(0.0D, entity.method_17682() / 2.0D, 0.0D);
            class_243 pullVector = target.method_1020(entityCenter);
            double length = pullVector.method_1033();
            // An entity whose centre is within 0.2 of the target is left alone, which also avoids
            // normalizing a near-zero vector.
            if (length < 0.2D) {
                continue;
            }

            class_243 pullDirection = pullVector.method_1029();
            class_243 velocity = entity.method_18798();
            // The new velocity keeps 35% of the current one, adds 1.15 along the pull direction
            // and adds 0.08 upward. A resting entity pulled along +x gets (1.15, 0.08, 0), of
            // length about 1.153, which is under the 2.2 cap.
            class_243 newVelocity = new class_243(
                velocity.field_1352 * 0.35D + pullDirection.field_1352 * PULL_STRENGTH,
                velocity.field_1351 * 0.35D + pullDirection.field_1351 * PULL_STRENGTH + UPWARD_FORCE,
                velocity.field_1350 * 0.35D + pullDirection.field_1350 * PULL_STRENGTH
            );

            // Long results are rescaled to exactly MAX_SPEED with their direction kept; for
            // example, a length of 3.3 is scaled by 2/3.
            if (newVelocity.method_1033() > MAX_SPEED) {
                newVelocity = newVelocity.method_1029().method_1021(MAX_SPEED);
            }

            entity.method_18799(newVelocity);
            entity.field_6037 = true;
        }
    }

    /**
     * Accepts class_1528, class_1510 and MagicBossEntity, so these are never pulled;
     * RockProjectileEntity.isHeavyTarget accepts a wider set.
     */
    private static boolean isBoss(class_1309 entity) {
        if (entity instanceof class_1528 || entity instanceof class_1510) {
            return true;
        }

        return entity instanceof MagicBossEntity;
    }
}
