/*
 * Deals magic damage, first zeroing the target's hurt and invulnerability counters so repeated
 * per-tick hits land. Null, dead or non-positive input returns false.
 */
package com.calbeto.mod.spell;

import net.minecraft.class_1309;
import net.minecraft.class_1937;

public final class MagicDamage {
    private MagicDamage() {
    }

    public static boolean apply(class_1309 target, class_1937 world, float damage) {
        if (target == null || !target.method_5805() || damage <= 0.0F) {
            return false;
        }
        target.field_6235 = 0;
        target.field_6008 = 0;
        return target.method_5643(world.method_48963().method_48831(), damage);
    }
}
