/*
 * Registers one block-entity type, keyed magic_table, for all four table blocks, so every tier
 * uses MagicTableBlockEntity. Calling the empty initialize loads this class, which runs the
 * registration.
 */
package com.calbeto.mod;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_7923;

public final class ModBlockEntities {
    private ModBlockEntities() {
    }

    public static final class_2591<MagicTableBlockEntity> MAGIC_TABLE = class_2378.method_10230(
            class_7923.field_41181,
            CalbeTo.id("magic_table"),
            FabricBlockEntityTypeBuilder.create(MagicTableBlockEntity::new, ModBlocks.MAGIC_TABLE, ModBlocks.MAGIC_TABLE_2, ModBlocks.MAGIC_TABLE_3, ModBlocks.MAGIC_TABLE_4).build()
    );

    public static void initialize() {
    }
}
