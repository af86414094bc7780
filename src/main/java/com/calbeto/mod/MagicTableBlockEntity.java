/*
 * Block entity shared by every magic table tier. It holds a two-slot inventory (staff, page
 * fragment) and opens MagicTableScreenHandler over that same inventory object, so slot changes
 * made in the menu land in the block's storage. The tier comes from whatever block currently sits
 * at the position, and the inventory is written to and read from NBT alongside the block entity.
 */
package com.calbeto.mod;

import net.minecraft.class_1262;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_7225;

public class MagicTableBlockEntity extends class_2586 implements class_3908 {
    public static final int STAFF_SLOT = 0;
    public static final int FRAGMENT_SLOT = 1;
    public static final int INVENTORY_SIZE = 2;

    /**
     * Overriding method_5431 forwards each inventory change notice to the block entity's own
     * method_5431, so edits made through the menu reach the block entity.
     */
    private final class_1277 inventory = new class_1277(INVENTORY_SIZE) {
        @Override
        public void method_5431() {
            MagicTableBlockEntity.this.method_5431();
        }
    };

    public MagicTableBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.MAGIC_TABLE, pos, state);
    }

    public class_1277 getInventory() {
        return inventory;
    }

    public int getTableTier() {
        if (this.method_11010().method_26204() instanceof MagicTableBlock table) {
            return table.getTier();
        }

        return MagicTableBalance.TABLE_I;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471(MagicTableBalance.getTranslationKey(getTableTier()));
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The menu's context needs a world and position, so no menu is built without a world.
        if (field_11863 == null) {
            return null;
        }

        return new MagicTableScreenHandler(syncId, playerInventory, inventory,
                class_3914.method_17392(field_11863, field_11867));
    }

    /**
     * Refuses use once another block entity or none occupies this position; otherwise it compares
     * method_5649 at the block's centre (coordinates + 0.5) against 64.0.
     */
    public boolean canPlayerUse(class_1657 player) {
        if (field_11863 == null || field_11863.method_8321(field_11867) != this) {
            return false;
        }

        return player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5,
                field_11867.method_10260() + 0.5) <= 64.0;
    }

    public boolean isValidStaff(class_1799 stack) {
        return stack.method_7909() instanceof ModItems.CalbeToItem;
    }

    public boolean isValidFragment(class_1799 stack) {
        return stack.method_31574(ModItems.PAGE_FRAGMENT);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // Each stack is saved with its slot, so a fragment never comes back in the staff slot.
        class_1262.method_5426(nbt, inventory.method_54454(), registryLookup);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Clearing first means any slot the NBT leaves unset ends up empty instead of keeping a
        // stale stack.
        inventory.method_5448();
        class_1262.method_5429(nbt, inventory.method_54454(), registryLookup);
    }
}
