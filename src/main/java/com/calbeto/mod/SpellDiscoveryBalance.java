/*
 * Maps spell ids to enchanting-table discovery weights: common spells get 10, rare spells get 2,
 * and pull or any unknown id gets 0. canAppearInEnchantingTable turns a weight of 0 into false.
 */
package com.calbeto.mod;

public final class SpellDiscoveryBalance {

    public static final int COMMON_WEIGHT = 10;
    public static final int RARE_WEIGHT = 2;

    private SpellDiscoveryBalance() {
    }

    public static int getDiscoveryWeight(String spellId) {
        return switch (spellId) {
            case "fireball", "lightning", "bubble", "violet_pulse", "repair", "levitation" -> COMMON_WEIGHT;
            case "rock_throw", "freeze", "poison_cloud", "laser" -> RARE_WEIGHT;
            case "pull" -> 0;
            default -> 0;
        };
    }

    public static boolean canAppearInEnchantingTable(String spellId) {
        return getDiscoveryWeight(spellId) > 0;
    }
}
