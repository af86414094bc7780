/*
 * Casts a bubble zone on the server side only. The spell's stack count on the staff scales the
 * zone's width, height and damage by its square root, and a BubbleZoneEntity is spawned 0.8 ahead
 * along direction and aimed along it.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModEntities;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class BubbleSpell extends Spell {
    
    private static final double BASE_WIDTH = 3.0;
    private static final double BASE_HEIGHT = 3.0;
    private static final double BASE_LENGTH = 16.0;
    private static final double BASE_DAMAGE = 2.0;
    
    public BubbleSpell() {
        super("bubble");
    }
    
    @Override
    public void cast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) return;
        
        int stacks = this.getStacks(staff);
        // A staff without this spell still casts at one stack.
        if (stacks <= 0) stacks = 1;
        
        // Example: 4 stacks give a 6 x 6 cross-section and 4.0 damage, and 9 stacks give 9 x 9 and
        // 6.0; length stays 16.
        double sizeMultiplier = Math.sqrt(stacks);
        double width = BASE_WIDTH * sizeMultiplier;
        double height = BASE_HEIGHT * sizeMultiplier;
        double length = BASE_LENGTH;
        double damage = BASE_DAMAGE * Math.sqrt(stacks);
        
        class_243 direction = player.method_5828(1.0f).method_1029();
        
        class_243 spawnPos = player.method_33571().method_1019(direction.method_1021(0.8));
        
        BubbleZoneEntity zone = new BubbleZoneEntity(ModEntities.BUBBLE_ZONE, world);
        zone.method_5808(
            spawnPos.field_1352,
            spawnPos.field_1351,
            spawnPos.field_1350,
            player.method_36454(),
            player.method_36455()
        );
        zone.setup(player, direction, width, height, length, damage, stacks);
        world.method_8649(zone);
    }
}
