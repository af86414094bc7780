/*
 * Starts a laser beam on the server when the staff has laser stacks and no beam for this player
 * and active hand is nearby. cast repeats canCast's checks, so it still refuses if called alone.
 * On success it creates a LaserBeamEntity, runs setup so the beam has an owner and a full
 * lifetime, and spawns it.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModEntities;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;

public class LaserSpell extends Spell {
    public LaserSpell() {
        super("laser");
    }

    @Override
    public boolean canCast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) {
            return false;
        }
        int stacks = getStacks(staff);
        if (stacks <= 0) {
            return false;
        }
        // Beams are matched by hand as well as owner, so each hand can hold its own beam.
        class_1268 hand = player.method_6058();
        class_238 searchBox = player.method_5829().method_1014(1.5);
        // Any beam of this player and hand near the player blocks the cast. The 1.5 margin covers
        // the hand offsets a beam sits at.
        return world.method_8390(LaserBeamEntity.class, searchBox,
                entity -> entity.getOwner() == player && entity.getHand() == hand).isEmpty();
    }

    @Override
    public void cast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) {
            return;
        }
        int stacks = getStacks(staff);
        if (stacks <= 0) {
            return;
        }
        class_1268 hand = player.method_6058();
        class_238 searchBox = player.method_5829().method_1014(1.5);
        if (!world.method_8390(LaserBeamEntity.class, searchBox,
                entity -> entity.getOwner() == player && entity.getHand() == hand).isEmpty()) {
            return;
        }
        LaserBeamEntity beam = new LaserBeamEntity(ModEntities.LASER_BEAM, world);
        beam.setup(player, hand, stacks);
        // The beam is placed at the player's feet here; its first update moves it to the hand
        // position.
        beam.method_5808(player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_36454(), player.method_36455());
        world.method_8649(beam);
    }
}
