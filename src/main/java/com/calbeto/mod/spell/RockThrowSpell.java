/*
 * Spawns one main RockProjectileEntity in front of the caster and, at 25 stacks or more, a ring of
 * 4 or 6 secondary rocks around it. Every rock is configured from the staff's stack count for this
 * spell. canCast and cast both read stacks through Spell.getStacks, raise zero or negative counts
 * to 1, cap them at MAX_SPELL_STACKS and derive the same cooldown. Only counts of 50 or more have
 * a cooldown. It is tracked per player UUID in the static LAST_CAST_TICKS map, which only cast
 * writes.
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
import net.minecraft.class_243;

public class RockThrowSpell extends Spell {
    private static final long COOLDOWN_50_TICKS = 10L;
    private static final long COOLDOWN_100_TICKS = 20L;
    /**
     * This map is separate from PullSpell's, so the two spells' cooldowns do not affect each
     * other.
     */
    private static final Map<UUID, Long> LAST_CAST_TICKS = new HashMap<>();

    public RockThrowSpell() {
        super("rock_throw");
    }

    @Override
    public boolean canCast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) {
            return false;
        }

        int stacks = getStacks(staff);
        if (stacks <= 0) {
            stacks = 1;
        }
        stacks = Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks);

        long cooldown;
        // Cooldown tiers: 100 or more stacks wait 20 ticks, 50 to 99 wait 10, and fewer than 50
        // have none.
        if (stacks >= 100) {
            cooldown = COOLDOWN_100_TICKS;
        } else if (stacks >= 50) {
            cooldown = COOLDOWN_50_TICKS;
        } else {
            cooldown = 0L;
        }

        if (cooldown <= 0L) {
            return true;
        }

        long currentTick = world.method_8510();
        Long lastCast = LAST_CAST_TICKS.get(player.method_5667());
        // A player with no recorded cast, or whose last cast was at least cooldown ticks ago, may
        // cast; at 50 stacks after a cast at tick 200, tick 210 passes.
        return lastCast == null || currentTick - lastCast >= cooldown;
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
        stacks = Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks);

        long cooldown;
        if (stacks >= 100) {
            cooldown = COOLDOWN_100_TICKS;
        } else if (stacks >= 50) {
            cooldown = COOLDOWN_50_TICKS;
        } else {
            cooldown = 0L;
        }

        // The tick is recorded only when a cooldown applies, so casts below 50 stacks leave any
        // earlier entry unchanged.
        if (cooldown > 0L) {
            UUID playerId = player.method_5667();
            long currentTick = world.method_8510();
            Long lastCast = LAST_CAST_TICKS.get(playerId);
            if (lastCast != null && currentTick - lastCast < cooldown) {
                return;
            }
            LAST_CAST_TICKS.put(playerId, currentTick);
        }

        class_243 direction = player.method_5828(1.0F).method_1029();
        // The spawn point is 1.2 along the aim from player.method_33571() and 0.15 lower.
        class_243 spawnPos = player.method_33571()
            .method_1019(direction.method_1021(1.2D))
            .method_1031(0.0D, -0.15D, 0.0D);

        int mainSize = getMainRockSize(stacks);
        RockProjectileEntity mainRock = new RockProjectileEntity(ModEntities.ROCK_PROJECTILE, world);
        mainRock.method_5808(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350, player.method_36454(), player.method_36455());
        // setup runs before method_8649 adds the rock to the world, so it is configured from its
        // first tick.
        mainRock.setup(player, direction, stacks, mainSize, false);
        world.method_8649(mainRock);

        int secondaryCount = getSecondaryCount(stacks);
        if (secondaryCount <= 0) {
            return;
        }

        // Pick a reference axis that is not parallel to the aim direction
        class_243 referenceUp;
        // An aim whose vertical part is 0.9 or more, about 64 degrees or steeper, switches to the
        // x axis, because a cross product with a near-parallel axis would be close to zero.
        if (Math.abs(direction.field_1351) < 0.9D) {
            referenceUp = new class_243(0.0D, 1.0D, 0.0D);
        } else {
            referenceUp = new class_243(1.0D, 0.0D, 0.0D);
        }

        // right and up are unit vectors perpendicular to the aim and to each other, and they span
        // the plane the ring is laid out in.
        class_243 right = direction.method_1036(referenceUp).method_1029();
        class_243 up = right.method_1036(direction).method_1029();
        int secondarySize = getSecondaryRockSize(stacks);

        for (int i = 0; i < secondaryCount; i++) {
            // The angles are evenly spaced; with 4 rocks they are 0, 90, 180 and 270 degrees.
            double angle = 2.0D * Math.PI * i / secondaryCount;
            // Each secondary aim is tilted by 0.20 toward its ring angle before normalizing, a
            // spread of about 11.3 degrees from the main aim.
            class_243 secondaryDirection = direction
                .method_1019(right.method_1021(Math.cos(angle) * 0.20D))
                .method_1019(up.method_1021(Math.sin(angle) * 0.20D))
                .method_1029();

            // Secondary rocks start on a circle of radius 0.55 around the main spawn point, in the
            // right/up plane.
            class_243 secondarySpawn = spawnPos
                .method_1019(right.method_1021(Math.cos(angle) * 0.55D))
                .method_1019(up.method_1021(Math.sin(angle) * 0.55D));

            RockProjectileEntity secondaryRock = new RockProjectileEntity(ModEntities.ROCK_PROJECTILE, world);
            secondaryRock.method_5808(
                secondarySpawn.field_1352,
                secondarySpawn.field_1351,
                secondarySpawn.field_1350,
                player.method_36454(),
                player.method_36455()
            );
            // Secondary rocks get the full stack count, so their direct-hit damage and knockback
            // match the main rock's; only their size differs.
            secondaryRock.setup(player, secondaryDirection, stacks, secondarySize, true);
            world.method_8649(secondaryRock);
        }
    }

    /**
     * Main size: 100 or more stacks gives 9, 25 to 99 gives 3, 10 to 24 gives 1 and fewer gives 0.
     * These match the size thresholds of 1, 3 and 9 that RockProjectileEntity tests.
     */
    private int getMainRockSize(int stacks) {
        if (stacks >= 100) {
            return 9;
        }
        if (stacks >= 25) {
            return 3;
        }
        if (stacks >= 10) {
            return 1;
        }
        return 0;
    }

    private int getSecondaryCount(int stacks) {
        if (stacks >= 50) {
            return 6;
        }
        if (stacks >= 25) {
            return 4;
        }
        return 0;
    }

    /**
     * It is reached only with 25 or more stacks, where it yields 1 for 25 to 49 and 3 from 50 up.
     */
    private int getSecondaryRockSize(int stacks) {
        if (stacks >= 50) {
            return 3;
        }
        return 1;
    }
}
