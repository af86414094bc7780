/*
 * Holds the tuning numbers and cost formulas for staffs and spells. getCastManaCost sums the
 * per-spell costs over a staff's spell map, pricing levitation by pulse number and every other
 * spell by its stacks times a multiplier. getRepairAmount turns repair stacks into restored points
 * over three shrinking bands.
 */
package com.calbeto.mod;

import java.util.Map;

public final class CalbeToBalance {
    public static final int STONE_MAX_STACKS = 25;
    public static final int IRON_MAX_STACKS = 50;
    public static final int GOLD_MAX_STACKS = 200;
    public static final int DIAMOND_MAX_STACKS = 150;

    public static final int STONE_MAX_MANA = 25;
    public static final int IRON_MAX_MANA = 200;
    public static final int GOLD_MAX_MANA = 150;
    public static final int DIAMOND_MAX_MANA = 300;

    public static final double BASE_MANA_PER_STACK = 1.0;

    public static final int LEVITATION_COOLDOWN_TICKS = 30;
    public static final int LEVITATION_MEMORY_TICKS = 30;

    public static final int REPAIR_FULL_EFFICIENCY_LIMIT = 25;
    public static final int REPAIR_HALF_EFFICIENCY_LIMIT = 50;
    public static final double REPAIR_FULL_EFFICIENCY = 0.5;
    public static final double REPAIR_HALF_EFFICIENCY = 0.25;
    public static final double REPAIR_LOW_EFFICIENCY = 0.1;

    private CalbeToBalance() {
    }

    /**
     * Unknown ids fall through to 1.0, so an unlisted spell is charged at full rate.
     */
    public static double getManaMultiplier(String spellId) {
        return switch (spellId) {
            case "levitation", "lightning", "laser" -> 1.0;
            case "fireball" -> 0.75;
            case "bubble" -> 0.60;
            case "poison_cloud" -> 0.50;
            case "violet_pulse" -> 0.65;
            case "freeze" -> 0.40;
            case "rock_throw" -> 0.45;
            case "pull" -> 0.25;
            case "repair" -> 0.0;
            default -> 1.0;
        };
    }

    /**
     * Repair and non-positive stacks are free; otherwise the cost rounds up and is at least 1. For
     * example, fireball with 3 stacks gives ceil(3 × 0.75) = 3, and pull with 1 stack gives
     * ceil(0.25) = 1.
     */
    public static int getSpellManaCost(String spellId, int stacks) {
        if (stacks <= 0 || "repair".equals(spellId)) {
            return 0;
        }
        return Math.max(1, (int) Math.ceil(stacks * BASE_MANA_PER_STACK * getManaMultiplier(spellId)));
    }

    public static int getCastManaCost(Map<String, Integer> spellStacks, int pulseNumber) {
        int totalCost = 0;
        for (Map.Entry<String, Integer> entry : spellStacks.entrySet()) {
            // Levitation's stack count is ignored here; only the pulse number sets its cost.
            if ("levitation".equals(entry.getKey())) {
                totalCost += getLevitationManaCost(pulseNumber);
                continue;
            }
            totalCost += getSpellManaCost(entry.getKey(), entry.getValue());
        }
        return totalCost;
    }

    /**
     * Cost grows by 1.65 per application, with a floor of 1: 2 gives ceil(0.459) = 1, 4 gives
     * ceil(1.25) = 2, 5 gives ceil(2.06) = 3, 6 gives ceil(3.40) = 4.
     */
    public static int getLevitationManaCost(int applicationNumber) {
        if (applicationNumber <= 1) {
            return 1;
        }

        double cost = 1.25 * Math.pow(1.65, applicationNumber - 4);
        return Math.max(1, (int) Math.ceil(cost));
    }

    public static int getRepairAmount(int repairStacks) {
        if (repairStacks <= 0) {
            return 0;
        }

        // Stacks 1–25 restore 0.5 each, 26–50 restore 0.25, and the rest restore 0.1. For example,
        // 60 stacks give 12.5 + 6.25 + 1.0 = 19.75, which rounds to 20.
        int firstBand = Math.min(repairStacks, REPAIR_FULL_EFFICIENCY_LIMIT);
        int secondBand = Math.min(Math.max(0, repairStacks - REPAIR_FULL_EFFICIENCY_LIMIT), REPAIR_HALF_EFFICIENCY_LIMIT - REPAIR_FULL_EFFICIENCY_LIMIT);
        int thirdBand = Math.max(0, repairStacks - REPAIR_HALF_EFFICIENCY_LIMIT);
        double restored = firstBand * REPAIR_FULL_EFFICIENCY
                + secondBand * REPAIR_HALF_EFFICIENCY
                + thirdBand * REPAIR_LOW_EFFICIENCY;
        return Math.max(0, (int) Math.round(restored));
    }
}
