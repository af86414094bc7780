/*
 * Maps a table tier to its spell-stack cap, translation key and display name; any value other than
 * 2, 3 or 4, including 0 or negatives, is treated as tier I.
 */
package com.calbeto.mod;

public final class MagicTableBalance {
    public static final int TABLE_I = 1;
    public static final int TABLE_II = 2;
    public static final int TABLE_III = 3;
    public static final int TABLE_IV = 4;

    private MagicTableBalance() {
    }

    /**
     * Caps are 10, 25, 50 and 100 by tier; the table screen stops upgrades at the lower of this
     * cap and the spell's own max.
     */
    public static int getMaxSpellStacks(int tableTier) {
        return switch (tableTier) {
            case TABLE_II -> 25;
            case TABLE_III -> 50;
            case TABLE_IV -> 100;
            default -> 10;
        };
    }

    public static String getTranslationKey(int tableTier) {
        return switch (tableTier) {
            case TABLE_II -> "block.magic-staff.magic_table_2";
            case TABLE_III -> "block.magic-staff.magic_table_3";
            case TABLE_IV -> "block.magic-staff.magic_table_4";
            default -> "block.magic-staff.magic_table";
        };
    }

    private static String getRomanNumeral(int tableTier) {
        return switch (tableTier) {
            case TABLE_II -> "II";
            case TABLE_III -> "III";
            case TABLE_IV -> "IV";
            default -> "I";
        };
    }

    public static String getShortName(int tableTier) {
        return "Magic Table " + getRomanNumeral(tableTier);
    }
}
