/*
 * Strikes the block the player looks at within 64 blocks. Both canCast and cast require a block
 * hit and a finished per-player cooldown, and cast records the cast time only once a block is hit.
 * Living entities near the hit point take magic damage, the nearest in full and the rest reduced.
 * Afterwards one lightning bolt is spawned at the point, plus extra bolts scattered over the area,
 * with their count and the area growing with the staff's stacks. Client calls do nothing.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class LightningSpell extends Spell {
    /**
     * Cooldown in world ticks, compared against world time for each player.
     */
    private static final long COOLDOWN_TICKS = 40L;
    private static final double RANGE = 64.0;
    private static final double BASE_AOE_RADIUS = 2.0;
    private static final double MAX_AOE_RADIUS = 10.0;
    private static final double SECONDARY_DAMAGE_MULTIPLIER = 0.35;

    /**
     * Static, so every instance shares one cooldown record keyed by player UUID.
     */
    private static final Map<UUID, Long> LAST_CAST_TICKS = new HashMap<>();
    private final Random random = new Random();

    public LightningSpell() {
        super("lightning");
    }

    @Override
    public boolean canCast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) {
            return false;
        }
        // Uses the same cooldown and raycast as cast, so a true result means cast will fire unless
        // the state changes in between.
        long currentTime = world.method_8510();
        Long lastCast = LAST_CAST_TICKS.get(player.method_5667());
        if (lastCast != null && currentTime - lastCast < COOLDOWN_TICKS) {
            return false;
        }
        class_243 start = player.method_33571();
        class_243 direction = player.method_5828(1.0F).method_1029();
        class_243 end = start.method_1019(direction.method_1021(RANGE));
        class_3965 hit = world.method_17742(new class_3959(start, end,
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
        return hit.method_17783() == class_239.class_240.field_1332;
    }

    @Override
    public void cast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) {
            return;
        }
        int stacks = getStacks(staff);
        // Zero or negative stacks become 1 here, whereas the laser refuses to cast without stacks.
        stacks = Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks));
        UUID playerId = player.method_5667();
        long currentTime = world.method_8510();
        Long lastCast = LAST_CAST_TICKS.get(playerId);
        if (lastCast != null && currentTime - lastCast < COOLDOWN_TICKS) {
            return;
        }
        class_243 start = player.method_33571();
        class_243 direction = player.method_5828(1.0F).method_1029();
        class_243 end = start.method_1019(direction.method_1021(RANGE));
        class_3965 hit = world.method_17742(new class_3959(start, end,
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return;
        }
        // The cooldown starts only after a block is hit, so a miss costs nothing.
        LAST_CAST_TICKS.put(playerId, currentTime);
        class_243 target = hit.method_17784();

        // Damage grows with the square of stacks: 1 stack gives 8, and 10 stacks give 8 +
        // 0.2756·99 ≈ 35.3.
        double progressDamage = 8.0 + 0.27564102564102566 * (stacks * stacks - 1.0);
        // Radius is 2 + 0.8·sqrt(stacks), capped at 10 from 100 stacks on; 25 stacks give 6.
        double aoeRadius = BASE_AOE_RADIUS + Math.sqrt(stacks) * 0.8;
        aoeRadius = Math.min(MAX_AOE_RADIUS, aoeRadius);

        // The box spans ±radius horizontally but only ±2 vertically. The distance checks below
        // then keep a sphere of aoeRadius, measured to each entity's position.
        class_238 searchBox = new class_238(
                target.field_1352 - aoeRadius,
                target.field_1351 - 2.0,
                target.field_1350 - aoeRadius,
                target.field_1352 + aoeRadius,
                target.field_1351 + 2.0,
                target.field_1350 + aoeRadius
        );

        // The first pass picks the closest entity within the radius; on equal distance the first
        // one found stays primary.
        class_1309 primaryTarget = null;
        double closestDistance = Double.MAX_VALUE;
        for (class_1309 entity : world.method_8390(class_1309.class, searchBox,
                candidate -> candidate != player && candidate.method_5805())) {
            double dx = entity.method_23317() - target.field_1352;
            double dy = entity.method_23318() - target.field_1351;
            double dz = entity.method_23321() - target.field_1350;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance <= aoeRadius && distance < closestDistance) {
                closestDistance = distance;
                primaryTarget = entity;
            }
        }

        // The second pass re-queries the same box and damages everyone within the radius: the
        // primary in full, the rest at 35%.
        for (class_1309 entity : world.method_8390(class_1309.class, searchBox,
                candidate -> candidate != player && candidate.method_5805())) {
            double dx = entity.method_23317() - target.field_1352;
            double dy = entity.method_23318() - target.field_1351;
            double dz = entity.method_23321() - target.field_1350;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance > aoeRadius) {
                continue;
            }
            if (entity == primaryTarget) {
                MagicDamage.apply(entity, world, (float) progressDamage);
            } else {
                MagicDamage.apply(entity, world, (float) (progressDamage * SECONDARY_DAMAGE_MULTIPLIER));
            }
        }

        // Bolts are spawned only after all damage has been dealt.
        class_1538 mainLightning = new class_1538(class_1299.field_6112, world);
        mainLightning.method_5814(target.field_1352, target.field_1351, target.field_1350);
        mainLightning.method_29498(true);
        world.method_8649(mainLightning);

        // Piecewise linear with rounding: 1, 5, 20, 30 and 60 bolts at 1, 10, 25, 50 and 100
        // stacks. For example, 5 stacks give 1 + round(16/9) = 3.
        int totalLightningCount;
        if (stacks <= 1) {
            totalLightningCount = 1;
        } else if (stacks <= 10) {
            totalLightningCount = 1 + (int) Math.round(4.0 * (stacks - 1) / 9.0);
        } else if (stacks <= 25) {
            totalLightningCount = 5 + (int) Math.round(15.0 * (stacks - 10) / 15.0);
        } else if (stacks <= 50) {
            totalLightningCount = 20 + (int) Math.round(10.0 * (stacks - 25) / 25.0);
        } else {
            totalLightningCount = 30 + (int) Math.round(30.0 * (stacks - 50) / 50.0);
        }

        // The count is clamped to 1..60, and the main bolt counts as one of them.
        totalLightningCount = Math.max(1, Math.min(60, totalLightningCount));
        int secondaryCount = totalLightningCount - 1;

        for (int i = 0; i < secondaryCount; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            // Taking the square root of the random value spreads points evenly over the disc's
            // area instead of crowding the centre; height varies by ±0.2.
            double radius = Math.sqrt(random.nextDouble()) * aoeRadius;
            double x = target.field_1352 + Math.cos(angle) * radius;
            double z = target.field_1350 + Math.sin(angle) * radius;
            double y = target.field_1351 + (random.nextDouble() - 0.5) * 0.4;
            class_1538 secondaryLightning = new class_1538(class_1299.field_6112, world);
            secondaryLightning.method_5814(x, y, z);
            secondaryLightning.method_29498(true);
            world.method_8649(secondaryLightning);
        }
    }
}
