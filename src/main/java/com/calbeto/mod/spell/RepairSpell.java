/*
 * Registers the id "repair" with Spell and keeps the inherited canCast, while its cast performs no
 * action.
 */
package com.calbeto.mod.spell;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public class RepairSpell extends Spell {
    public RepairSpell() {
        super("repair");
    }

    @Override
    public void cast(class_1937 world, class_1657 player, class_1799 staff) {
    }
}
