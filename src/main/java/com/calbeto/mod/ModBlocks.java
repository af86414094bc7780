/*
 * Registers the four magic table tiers as MagicTableBlock instances with identical settings and
 * their tier number, then on initialize adds one block item per table under the same id.
 */
package com.calbeto.mod;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    private ModBlocks() {
    }

    public static final class_2248 MAGIC_TABLE = registerTable("magic_table", MagicTableBalance.TABLE_I);
    public static final class_2248 MAGIC_TABLE_2 = registerTable("magic_table_2", MagicTableBalance.TABLE_II);
    public static final class_2248 MAGIC_TABLE_3 = registerTable("magic_table_3", MagicTableBalance.TABLE_III);
    public static final class_2248 MAGIC_TABLE_4 = registerTable("magic_table_4", MagicTableBalance.TABLE_IV);

    private static class_2248 registerTable(String id, int tier) {
        return class_2378.method_10230(class_7923.field_41175, CalbeTo.id(id),
                new MagicTableBlock(class_4970.class_2251.method_9637().method_9632(2.5f), tier));
    }

    /**
     * The blocks register through the static fields when the class loads; this method only adds
     * their items, and calling it forces that load first.
     */
    public static void initialize() {
        registerBlockItem("magic_table", MAGIC_TABLE);
        registerBlockItem("magic_table_2", MAGIC_TABLE_2);
        registerBlockItem("magic_table_3", MAGIC_TABLE_3);
        registerBlockItem("magic_table_4", MAGIC_TABLE_4);
    }

    private static void registerBlockItem(String id, class_2248 block) {
        class_2378.method_10230(class_7923.field_41178, CalbeTo.id(id),
                new class_1747(block, new class_1792.class_1793()));
    }
}
