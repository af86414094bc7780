/*
 * Pins the pricing and repair figures of CalbeToBalance with fixed inputs and expected outputs,
 * without a game: the mana cost of each spell, levitation's cost by pulse number, the total cost
 * of one cast over a spell map, and the repair amount by stack count.
 */
package com.calbeto.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The rules that casting and /staffbalance rest on, with values worked out from the comments.
 */
class CalbeToBalanceTest {
    @Test
    void spellCostsRoundUpWithAFloorOfOneAndRepairIsFree() {
        // Fireball 10 costs 8, rounded up; an unknown id costs one per stack, repair costs
        // nothing, and zero stacks cost 0, so the floor of one applies only above zero.
        assertEquals(8, CalbeToBalance.getSpellManaCost("fireball", 10));
        assertEquals(1, CalbeToBalance.getSpellManaCost("pull", 1));
        assertEquals(3, CalbeToBalance.getSpellManaCost("unknown", 3));
        assertEquals(0, CalbeToBalance.getSpellManaCost("repair", 50));
        assertEquals(0, CalbeToBalance.getSpellManaCost("laser", 0));
    }

    @Test
    void levitationIsPricedByPulseNotByStacks() {
        // Pulses 0 to 2 cost 1, pulse 4 costs 2 and pulse 6 costs 4.
        assertEquals(1, CalbeToBalance.getLevitationManaCost(0));
        assertEquals(1, CalbeToBalance.getLevitationManaCost(2));
        assertEquals(2, CalbeToBalance.getLevitationManaCost(4));
        assertEquals(4, CalbeToBalance.getLevitationManaCost(6));

        Map<String, Integer> build = new LinkedHashMap<>();
        build.put("levitation", 1);
        build.put("fireball", 10);
        build.put("repair", 25);
        // At pulse 4 levitation costs 2, fireball 10 costs 8 and repair is free, which makes 10;
        // levitation's stack count plays no part.
        assertEquals(2 + 8, CalbeToBalance.getCastManaCost(build, 4));
    }

    @Test
    void repairHasDiminishingBands() {
        assertEquals(0, CalbeToBalance.getRepairAmount(0));
        // 25 stacks give 12.5, rounded to 13; 50 give 12.5 + 6.25 = 18.75, rounded to 19; 60 add 1
        // more, making 19.75, rounded to 20.
        assertEquals(13, CalbeToBalance.getRepairAmount(25));
        assertEquals(19, CalbeToBalance.getRepairAmount(50));
        assertEquals(20, CalbeToBalance.getRepairAmount(60));
    }
}
