/*
 * On the server, gives the caster levitation for 10 ticks at amplifier 2, with the three trailing
 * flags all false, and spawns a few particles around the body. Client calls do nothing.
 */
package com.calbeto.mod.spell;

import java.util.Random;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

public class LevitationSpell extends Spell {
    private static final int LEVITATION_AMPLIFIER = 2;
    private static final int EFFECT_DURATION = 10;
    private final Random random = new Random();

    public LevitationSpell() {
        super("levitation");
    }

    @Override
    public void cast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) {
            return;
        }
        player.method_6092(new class_1293(
                class_1294.field_5902, EFFECT_DURATION, LEVITATION_AMPLIFIER, false, false, false));
        if (world instanceof class_3218 serverWorld) {
            // Four single particles go at random points in a 0.8 by 0.8 column up to 1.6 above the
            // feet, each with a small vertical spread. After them, two more are spread near the
            // feet.
            for (int i = 0; i < 4; i++) {
                double x = (random.nextDouble() - 0.5) * 0.8;
                double y = random.nextDouble() * 1.6;
                double z = (random.nextDouble() - 0.5) * 0.8;
                serverWorld.method_14199(class_2398.field_11207,
                        player.method_23317() + x,
                        player.method_23318() + y,
                        player.method_23321() + z,
                        1, 0.0, 0.03, 0.0, 0.01);
            }
            serverWorld.method_14199(class_2398.field_11204,
                    player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                    2, 0.25, 0.05, 0.25, 0.01);
        }
    }
}
