/*
 * A spell that places a PoisonCloudEntity on a block the player is looking at, scaling range,
 * duration, radius and damage with the staff's stack count. canCast repeats cast's checks without
 * spawning anything: server side, per-player cooldown, a block hit within range on the field_11036
 * face, and a target no higher than 0.05 above the player's feet. Only cast starts the 60-tick
 * cooldown, keyed by player UUID.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModEntities;
import com.calbeto.mod.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class PoisonCloudSpell extends Spell {
    private static final long COOLDOWN_TICKS = 60L;
    private static final double MIN_CAST_RANGE = 8.0D;
    private static final double MAX_CAST_RANGE = 32.0D;
    private static final double CAST_RANGE_CURVE = 0.65D;

    /**
     * Earliest world time at which each player may cast again; a player with no entry defaults to
     * Long.MIN_VALUE and passes the check.
     */
    private final Map<UUID, Long> nextCastTime = new HashMap<>();

    public PoisonCloudSpell() {
        super("poison_cloud");
    }

    @Override
    public boolean canCast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) {
            return false;
        }

        // Zero or negative counts are treated as 1 stack, then clamped to the maximum.
        int stacks = getStacks(staff);
        if (stacks <= 0) {
            stacks = 1;
        }
        stacks = Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks));

        long currentTime = world.method_8510();
        long allowedTime = this.nextCastTime.getOrDefault(player.method_5667(), Long.MIN_VALUE);
        if (currentTime < allowedTime) {
            return false;
        }

        double castRange = this.getCastRange(stacks);

        class_243 start = player.method_33571();
        class_243 direction = player.method_5828(1.0F).method_1029();
        class_243 end = start.method_1019(direction.method_1021(castRange));

        class_3965 hit = world.method_17742(
                new class_3959(
                        start,
                        end,
                        class_3959.class_3960.field_17559,
                        class_3959.class_242.field_1348,
                        player
                )
        );

        if (hit.method_17783() != class_239.class_240.field_1332) {
            return false;
        }

        // Only hits on the field_11036 face pass.
        if (hit.method_17780() != class_2350.field_11036) {
            return false;
        }

        // The target may be at most 0.05 above the player's feet, so the cloud cannot be placed on
        // a ledge above the player.
        return hit.method_17784().field_1351 <= player.method_23318() + 0.05D;
    }

    @Override
    public void cast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) {
            return;
        }

        int stacks = getStacks(staff);
        if (stacks <= 0) {
            stacks = 1;
        }
        stacks = Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks));

        long currentTime = world.method_8510();
        long allowedTime = this.nextCastTime.getOrDefault(player.method_5667(), Long.MIN_VALUE);
        if (currentTime < allowedTime) {
            return;
        }

        double castRange = this.getCastRange(stacks);

        class_243 start = player.method_33571();
        class_243 direction = player.method_5828(1.0F).method_1029();
        class_243 end = start.method_1019(direction.method_1021(castRange));

        class_3965 hit = world.method_17742(
                new class_3959(
                        start,
                        end,
                        class_3959.class_3960.field_17559,
                        class_3959.class_242.field_1348,
                        player
                )
        );

        if (hit.method_17783() != class_239.class_240.field_1332) {
            return;
        }

        if (hit.method_17780() != class_2350.field_11036) {
            return;
        }

        double playerFeetY = player.method_23318();
        double targetY = hit.method_17784().field_1351;

        if (targetY > playerFeetY + 0.05D) {
            return;
        }

        // progress maps 1 stack to 0 and 100 stacks to 1. Duration is 1 + 2 * progress^0.7
        // seconds, clamped to 20..60 ticks. Example: 50 stacks gives progress about 0.495 and
        // about 2.22 seconds, so 44 ticks.
        double progress = (stacks - 1.0D) / 99.0D;
        double normalizedDuration = Math.pow(progress, 0.70D);

        double durationSeconds = 1.0D + 2.0D * normalizedDuration;
        int durationTicks = Math.max(20, Math.min(60, (int) Math.round(durationSeconds * 20.0D)));

        // Forces the full 60 ticks at 100 stacks or more, whatever the rounding gives.
        if (stacks >= 100) {
            durationTicks = 60;
        }

        // Radius grows with the square root of stacks: 1 stack gives 2 and 25 stacks give 10.
        double radius = 2.0D * Math.sqrt(stacks);
        float damage = (float) this.getDamage(stacks);

        // Raised 0.05 so the cloud's base sits just above the hit surface.
        class_243 spawnPos = hit.method_17784().method_1031(0.0D, 0.05D, 0.0D);

        PoisonCloudEntity cloud = new PoisonCloudEntity(ModEntities.POISON_CLOUD, world);
        cloud.method_33574(spawnPos);
        cloud.setup(player, radius, durationTicks, damage);
        world.method_8649(cloud);

        // The cooldown starts only after a successful spawn; every early return leaves it
        // untouched.
        this.nextCastTime.put(player.method_5667(), currentTime + COOLDOWN_TICKS);
    }

    /**
     * Range rises from 8 at 1 stack toward 32 at 100 stacks along progress^0.65; for example 50
     * stacks gives about 23.2 blocks.
     */
    public double getCastRange(int stacks) {
        stacks = Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks));

        double progress = (stacks - 1.0D) / 99.0D;
        return MIN_CAST_RANGE + (MAX_CAST_RANGE - MIN_CAST_RANGE) * Math.pow(progress, CAST_RANGE_CURVE);
    }

    /**
     * Damage per pulse rises from 1.5 at 1 stack to 25 at 100 stacks along progress^1.35; for
     * example 50 stacks gives about 10.6. The only caller, cast, passes an already clamped count.
     */
    private double getDamage(int stacks) {
        double progress = (stacks - 1.0D) / 99.0D;
        double curved = Math.pow(progress, 1.35D);
        return 1.5D + 23.5D * curved;
    }
}
