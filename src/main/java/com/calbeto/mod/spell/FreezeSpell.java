/*
 * Casts the freeze as a server-side spawn of a FreezeZoneEntity placed 0.8 blocks in front of the
 * player's eyes and facing the look direction. A per-player cooldown of COOLDOWN_TICKS world ticks
 * limits how often it can be cast.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class FreezeSpell extends Spell {

    private static final long COOLDOWN_TICKS = 40;
    private static final double BASE_WIDTH = 3.0;
    private static final double BASE_HEIGHT = 3.0;
    private static final double BASE_LENGTH = 16.0;

    /**
     * Last cast tick per player UUID. The map is static, so it is shared by every FreezeSpell
     * instance; entries are overwritten, never removed.
     */
    private static final Map<UUID, Long> LAST_CAST_TICKS = new HashMap<>();

    public FreezeSpell() { super("freeze"); }

    @Override
    public boolean canCast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) return false;

        long currentTick = world.method_8510();
        Long lastCast = LAST_CAST_TICKS.get(player.method_5667());
        // After a cast at tick 100, the next cast is allowed from tick 140.
        return lastCast == null || currentTick - lastCast >= COOLDOWN_TICKS;
    }

    @Override
    public void cast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) return;

        UUID playerId = player.method_5667();
        long currentTick = world.method_8510();

        Long lastCast = LAST_CAST_TICKS.get(playerId);
        // The cooldown test is repeated so that cast stays guarded even when it is called without
        // canCast; the tick is recorded before the zone spawns.
        if (lastCast != null && currentTick - lastCast < COOLDOWN_TICKS) {
            return;
        }
        LAST_CAST_TICKS.put(playerId, currentTick);

        int stacks = getStacks(staff);
        if (stacks <= 0) stacks = 1;

        // Square-root scaling: 4 stacks give 6 by 6 and 9 stacks give 9 by 9, while the length
        // stays 16.
        double sizeMultiplier = Math.sqrt(stacks);
        double width = BASE_WIDTH * sizeMultiplier;
        double height = BASE_HEIGHT * sizeMultiplier;
        double length = BASE_LENGTH;

        class_243 direction = player.method_5828(1.0f).method_1029();
        class_243 spawnPos = player.method_33571().method_1019(direction.method_1021(0.8));

        FreezeZoneEntity zone = new FreezeZoneEntity(ModEntities.FREEZE_ZONE, world);
        zone.method_5808(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350, player.method_36454(),
                player.method_36455());
        zone.setup(player, direction, width, height, length, stacks);
        world.method_8649(zone);
    }
}
