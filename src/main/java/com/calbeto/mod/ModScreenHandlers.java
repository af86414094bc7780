/*
 * Holds the single MAGIC_TABLE screen handler type, built from MagicTableScreenHandler's
 * constructor, and registers it under the magic_table id only when initialize is called.
 */
package com.calbeto.mod;

import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public final class ModScreenHandlers {
    private ModScreenHandlers() {
    }

    public static final class_3917<MagicTableScreenHandler> MAGIC_TABLE =
            new class_3917<>(MagicTableScreenHandler::new, class_7701.field_40182);

    public static void initialize() {
        class_2378.method_10230(class_7923.field_41187, CalbeTo.id("magic_table"), MAGIC_TABLE);
    }
}
