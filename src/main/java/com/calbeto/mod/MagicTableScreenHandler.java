/*
 * Menu for the magic table: two table slots come first, followed by 27 main-inventory and 9 hotbar
 * player slots. The spell list is rebuilt on every call from the staff's stack counts. The
 * selection is only an index into that list, held with the tier in two int properties. Button 100
 * spends one fragment to add one stack to the selected spell, an in-range id selects a spell, and
 * anything else clears the selection.
 */
package com.calbeto.mod;

import com.calbeto.mod.spell.Spell;
import com.calbeto.mod.spell.SpellRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3914;
import net.minecraft.class_3915;

public class MagicTableScreenHandler extends class_1703 {
    public static final int STAFF_SLOT = 0;
    public static final int FRAGMENT_SLOT = 1;

    /**
     * Handler slot indices are 0–1 for the table, 2–28 for the main inventory and 29–37 for the
     * hotbar; each END value is exclusive when passed to method_7616.
     */
    private static final int PLAYER_INVENTORY_START = 2;
    private static final int PLAYER_INVENTORY_END = 29;
    private static final int HOTBAR_START = 29;
    private static final int HOTBAR_END = 38;

    private final class_1263 tableInventory;
    private final class_3914 context;
    /**
     * -1 in selectedSpellIndex means nothing is selected; both properties are registered with
     * method_17362 below.
     */
    private final class_3915 selectedSpellIndex = class_3915.method_17403();
    private final class_3915 tableTier = class_3915.method_17403();

    public static final int BUTTON_SELECT_FIRST = 0;
    public static final int BUTTON_UPGRADE = 100;

    public MagicTableScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new class_1277(MagicTableBlockEntity.INVENTORY_SIZE), class_3914.field_17304);
    }

    public MagicTableScreenHandler(int syncId, class_1661 playerInventory, class_1263 tableInventory, class_3914 context) {
        super(ModScreenHandlers.MAGIC_TABLE, syncId);
        method_17359(tableInventory, MagicTableBlockEntity.INVENTORY_SIZE);

        this.tableInventory = tableInventory;
        this.context = context;
        selectedSpellIndex.method_17404(-1);
        tableTier.method_17404(MagicTableBalance.TABLE_I);
        this.method_17362(selectedSpellIndex);
        this.method_17362(tableTier);

        // Tier is read only when the context yields a position holding a MagicTableBlockEntity;
        // otherwise it stays TABLE_I.
        context.method_17393((world, pos) -> {
            var blockEntity = world.method_8321(pos);
            if (blockEntity instanceof MagicTableBlockEntity tableBlockEntity) {
                tableTier.method_17404(tableBlockEntity.getTableTier());
            }
        });

        // The staff slot takes only a CalbeToItem, one at a time; the fragment slot below takes
        // only PAGE_FRAGMENT, up to 64.
        this.method_7621(new class_1735(tableInventory, STAFF_SLOT, 44, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof ModItems.CalbeToItem;
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });

        this.method_7621(new class_1735(tableInventory, FRAGMENT_SLOT, 116, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(ModItems.PAGE_FRAGMENT);
            }

            @Override
            public int method_7675() {
                return 64;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player indices 9–35 form the 3×9 grid; the hotbar indices 0–8 are added after
                // it, so they become handler slots 29–37.
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < 9; column++) {
            this.method_7621(new class_1735(playerInventory, column, 8 + column * 18, 142));
        }
    }

    public class_1799 getTableStaff() {
        return tableInventory.method_5438(STAFF_SLOT);
    }

    /**
     * Gives the ids of spells the staff has at least one stack of, in SpellRegistry.getAll()
     * order. The list is empty when the staff slot is empty or holds another item. A stored index
     * stays meaningful only while that list is unchanged.
     */
    public List<String> getAvailableSpellIds() {
        List<String> result = new ArrayList<>();
        class_1799 staff = tableInventory.method_5438(STAFF_SLOT);
        if (staff.method_7960() || !(staff.method_7909() instanceof ModItems.CalbeToItem)) {
            return result;
        }

        for (Spell spell : SpellRegistry.getAll().values()) {
            int stacks = ModItems.CalbeToItem.getSpellStacks(staff, spell.getId());
            if (stacks > 0) {
                result.add(spell.getId());
            }
        }

        return result;
    }

    public int getSelectedSpellIndex() {
        return selectedSpellIndex.method_17407();
    }

    public int getTableTier() {
        return tableTier.method_17407();
    }

    public int getMagicTableMaxStacks() {
        return MagicTableBalance.getMaxSpellStacks(getTableTier());
    }

    public boolean hasFragment() {
        return !tableInventory.method_5438(FRAGMENT_SLOT).method_7960();
    }

    /**
     * An upgrade needs a selected spell, a fragment, and stacks below both the spell max and the
     * tier cap. For example, at tier II with 25 stacks it is refused even if the spell allows
     * more.
     */
    public boolean canUpgradeSelectedSpell() {
        String spellId = getSelectedSpellId();
        if (spellId == null || !hasFragment()) {
            return false;
        }

        int currentStacks = ModItems.CalbeToItem.getSpellStacks(getTableStaff(), spellId);
        int spellMax = ModItems.CalbeToItem.getMaxStacksForSpell(spellId);
        return currentStacks < spellMax && currentStacks < getMagicTableMaxStacks();
    }

    public int getSelectedSpellStacks() {
        String spellId = getSelectedSpellId();
        if (spellId == null) {
            return 0;
        }

        return ModItems.CalbeToItem.getSpellStacks(getTableStaff(), spellId);
    }

    public int getSelectedSpellMax() {
        String spellId = getSelectedSpellId();
        if (spellId == null) {
            return 0;
        }

        return Math.min(getMagicTableMaxStacks(),
                ModItems.CalbeToItem.getMaxStacksForSpell(spellId));
    }

    /**
     * Returns null for -1 or an index past the end of the rebuilt list; each caller here treats
     * null as no selection.
     */
    public String getSelectedSpellId() {
        List<String> spells = getAvailableSpellIds();
        int index = selectedSpellIndex.method_17407();
        if (index < 0 || index >= spells.size()) {
            return null;
        }

        return spells.get(index);
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        List<String> spells = getAvailableSpellIds();
        // Re-checks the upgrade conditions before writing, adds exactly one stack, consumes one
        // fragment, then notifies the table inventory and calls method_7623.
        if (id == BUTTON_UPGRADE) {
            if (!canUpgradeSelectedSpell()) {
                return false;
            }

            String spellId = getSelectedSpellId();
            class_1799 staff = getTableStaff();
            int currentStacks = ModItems.CalbeToItem.getSpellStacks(staff, spellId);
            ModItems.CalbeToItem.setSpellStacks(staff, spellId, currentStacks + 1);
            tableInventory.method_5438(FRAGMENT_SLOT).method_7934(1);
            tableInventory.method_5431();
            method_7623();
            return true;
        }

        // Ids from 0 up to the list size minus 1 select that spell, so BUTTON_SELECT_FIRST (0)
        // picks the first.
        if (id >= 0 && id < spells.size()) {
            selectedSpellIndex.method_17404(id);
            method_7623();
            return true;
        }

        selectedSpellIndex.method_17404(-1);
        method_7623();
        return false;
    }

    @Override
    public void method_7609(class_1263 inventory) {
        super.method_7609(inventory);

        List<String> spells = getAvailableSpellIds();
        // After a table inventory change, an index beyond the rebuilt list is reset. For example,
        // removing the staff empties the list, so index 0 becomes -1.
        if (selectedSpellIndex.method_17407() >= spells.size()) {
            selectedSpellIndex.method_17404(-1);
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Stays usable only while the position still holds a MagicTableBlock within 64.0 of the
        // player by method_5649; false is the fallback value.
        return context.method_17396((world, pos) -> world.method_8320(pos).method_26204() instanceof MagicTableBlock
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0, false);
    }

    /**
     * Shift-click routing: table items go to the player's slots, staffs and fragments go to their
     * table slot, and other items move between main inventory and hotbar.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1735 slot = this.method_7611(slotIndex);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }

        class_1799 original = slot.method_7677();
        class_1799 copy = original.method_7972();

        if (slotIndex < PLAYER_INVENTORY_START) {
            if (!this.method_7616(original, PLAYER_INVENTORY_START, HOTBAR_END, true)) {
                return class_1799.field_8037;
            }
        } else if (original.method_7909() instanceof ModItems.CalbeToItem) {
            if (!this.method_7616(original, STAFF_SLOT, STAFF_SLOT + 1, false)) {
                return class_1799.field_8037;
            }
        } else if (original.method_31574(ModItems.PAGE_FRAGMENT)) {
            if (!this.method_7616(original, FRAGMENT_SLOT, FRAGMENT_SLOT + 1, false)) {
                return class_1799.field_8037;
            }
        } else if (slotIndex < PLAYER_INVENTORY_END) {
            if (!this.method_7616(original, HOTBAR_START, HOTBAR_END, false)) {
                return class_1799.field_8037;
            }
        } else if (!this.method_7616(original, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
            return class_1799.field_8037;
        }

        if (original.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }

        // Equal counts mean nothing moved, so the empty stack is returned; otherwise method_7667
        // gets the remainder and the pre-move copy is returned.
        if (original.method_7947() == copy.method_7947()) {
            return class_1799.field_8037;
        }

        slot.method_7667(player, original);
        return copy;
    }
}
