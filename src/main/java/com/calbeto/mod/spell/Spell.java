/*
 * Base type for staff spells: each instance holds a fixed string id, and getStacks looks up the
 * staff's count for that id through ModItems.CalbeToItem.getSpellStacks. isPresent treats any
 * positive count as present. canCast allows every cast unless a subclass overrides it, and each
 * subclass supplies cast.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public abstract class Spell {
    private final String id;

    public Spell(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getStacks(class_1799 staff) {
        return ModItems.CalbeToItem.getSpellStacks(staff, id);
    }

    public boolean isPresent(class_1799 staff) {
        return getStacks(staff) > 0;
    }

    public boolean canCast(class_1937 world, class_1657 player, class_1799 staff) {
        return true;
    }

    public abstract void cast(class_1937 world, class_1657 player, class_1799 staff);
}
