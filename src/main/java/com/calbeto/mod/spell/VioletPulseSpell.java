/*
 * Casts the violet pulse outside the client by spawning a VioletPulseEntity at the player's
 * position, owned by the player and sized by the staff's stack count.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModEntities;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class VioletPulseSpell extends Spell {
    public VioletPulseSpell() {
        super("violet_pulse");
    }

    @Override
    public void cast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) {
            return;
        }

        int stacks = getStacks(staff);
        // Zero or negative counts from the staff fall back to 1, the same floor setStacks applies.
        if (stacks <= 0) {
            stacks = 1;
        }

        VioletPulseEntity pulse = new VioletPulseEntity(ModEntities.VIOLET_PULSE, world);
        class_243 center = player.method_19538();
        pulse.method_5808(center.field_1352, center.field_1351, center.field_1350, 0f, 0f);
        // Owner is set before spawning so the first update, which applies the damage, can exclude
        // the caster.
        pulse.setOwner(player);
        pulse.setStacks(stacks);
        world.method_8649(pulse);
    }
}
