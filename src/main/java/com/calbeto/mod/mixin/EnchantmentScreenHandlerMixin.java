/*
 * Replaces the result of class_1718's method_7637 for the four staff items with at most one spell
 * entry per slot, and other stacks keep the original result. getOrCreateRandomSpells supplies a
 * per-stack draw of up to SPELL_COUNT ids, stored on the stack under SPELLS_KEY so the call for
 * each slot reads the same set. New draws come from selectWeightedSpells, which samples by
 * discovery weight among registered spells that canAppearInEnchantingTable allows and that the
 * staff does not already carry.
 */
package com.calbeto.mod.mixin;

import com.calbeto.mod.CalbeTo;
import com.calbeto.mod.ModItems;
import com.calbeto.mod.SpellDiscoveryBalance;
import com.calbeto.mod.spell.Spell;
import com.calbeto.mod.spell.SpellRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1718;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1718.class)
public class EnchantmentScreenHandlerMixin {
    
    private static final int SPELL_COUNT = 3;
    private static final String SPELLS_KEY = "magic_staff_random_spells";
    /**
     * One generator is shared by every handler, so a reroll of the same stack gives an unrelated
     * set.
     */
    private static final Random RANDOM = new Random();

    private String calbeTo$pendingSpellId;

    /**
     * For a staff stack every path sets a return value, which cancels the original body, whether
     * the list is empty or holds one entry.
     */
    @Inject(method = "method_7637", at = @At("HEAD"), cancellable = true)
    private void calbeTo$generateEnchantments(class_5455 registryManager, class_1799 stack, int slot, int level, CallbackInfoReturnable<List<class_1889>> cir) {
        if (!isCalbeTo(stack)) {
            return;
        }
        // This may write a new draw onto the stack, so the first call for any slot fixes the set
        // the other slots read.
        List<String> selectedSpells = getOrCreateRandomSpells(stack, registryManager);

        // A short draw leaves later slots empty; with two eligible spells, slot 2 offers nothing.
        if (slot < 0 || slot >= selectedSpells.size()) {
            cir.setReturnValue(new ArrayList<>());
            return;
        }

        String spellId = selectedSpells.get(slot);
        class_2960 enchantmentId = CalbeTo.id(spellId);
        class_6880<class_1887> enchantment = registryManager
            .method_30530(class_7924.field_41265)
            .method_55841(enchantmentId)
            .orElse(null);

        if (enchantment == null) {
            cir.setReturnValue(new ArrayList<>());
            return;
        }

        // At the staff's stack maximum every slot offers nothing, though the draw stays stored.
        if (ModItems.CalbeToItem.getTotalSpellStacks(stack) >= ModItems.CalbeToItem.getMaxTotalSpellStacks(stack)) {
            cir.setReturnValue(new ArrayList<>());
            return;
        }

        List<class_1889> result = new ArrayList<>();
        // Level is always 1; the level argument is not used.
        result.add(new class_1889(enchantment, 1));
        cir.setReturnValue(result);
    }

    private static boolean isSpellAlreadyOnStaff(class_1799 stack, String spellId) {
        Spell spell = SpellRegistry.getAll().get(spellId);
        return spell != null && spell.getStacks(stack) > 0;
    }

    /**
     * A saved list is reused if at least SPELL_COUNT entries, or all of its entries, pass the
     * filters. Otherwise a full new draw replaces it, so one spell becoming ineligible rerolls
     * every slot. The result can hold fewer than SPELL_COUNT ids.
     */
    private static List<String> getOrCreateRandomSpells(class_1799 stack, class_5455 registryManager) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData != null) {
            class_2487 nbt = customData.method_57461();
            class_2499 list = nbt.method_10554(SPELLS_KEY, 8);
            if (list.size() > 0) {
                List<String> savedSpells = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    String spellId = list.method_10608(i);
                    // Ids are dropped when empty, no longer allowed, already on the staff or
                    // repeated, so two slots never read the same id.
                    if (!spellId.isEmpty() && SpellDiscoveryBalance.canAppearInEnchantingTable(spellId)
                            && !isSpellAlreadyOnStaff(stack, spellId) && !savedSpells.contains(spellId)) {
                        savedSpells.add(spellId);
                    }
                }
                // A short list (too few candidates) is kept too, so every slot reads the same draw.
                if (savedSpells.size() >= SPELL_COUNT || savedSpells.size() == list.size()) {
                    // Example: saved [a, b, c, d] all still valid returns [a, b, c]; saved [a, b,
                    // c] with b now on the staff keeps 2 of 3, fails both tests and falls through
                    // to a new draw.
                    return savedSpells.subList(0, Math.min(SPELL_COUNT, savedSpells.size()));
                }
            }
        }

        List<String> candidates = new ArrayList<>();
        for (Spell spell : SpellRegistry.getAll().values()) {
            String spellId = spell.getId();
            if (SpellDiscoveryBalance.canAppearInEnchantingTable(spellId) && !isSpellAlreadyOnStaff(stack, spellId)) {
                candidates.add(spellId);
            }
        }
        List<String> selectedSpells = selectWeightedSpells(candidates, SPELL_COUNT);

        // An empty draw is still stored, but reuse needs a non-empty list, so the next call draws
        // again.
        class_2487 nbt = customData != null ? customData.method_57461() : new class_2487();
        class_2499 list = new class_2499();
        for (String spellId : selectedSpells) {
            list.add(class_2519.method_23256(spellId));
        }
        nbt.method_10566(SPELLS_KEY, list);
        class_9279.method_57453(class_9334.field_49628, stack, nbt);
        
        return selectedSpells;
    }

    /**
     * Each round sums the remaining weights, rolls in [0, total) and walks the list subtracting
     * weights until the roll falls inside one. Example with a=5, b=3, c=2: roll 6 passes a (6-5=1)
     * and picks b since 1<3; b is removed and the next round rolls over a total of 7.
     */
    private static List<String> selectWeightedSpells(List<String> candidates, int count) {
        List<String> remaining = new ArrayList<>(candidates);
        List<String> selected = new ArrayList<>();
        int targetCount = Math.min(count, remaining.size());

        while (selected.size() < targetCount) {
            int totalWeight = 0;
            for (String spellId : remaining) {
                totalWeight += SpellDiscoveryBalance.getDiscoveryWeight(spellId);
            }
            // A zero or negative total weight ends the draw early, leaving fewer than targetCount
            // ids.
            if (totalWeight <= 0) {
                break;
            }

            int roll = RANDOM.nextInt(totalWeight);
            String selectedSpell = null;
            for (String spellId : remaining) {
                int weight = SpellDiscoveryBalance.getDiscoveryWeight(spellId);
                if (roll < weight) {
                    selectedSpell = spellId;
                    break;
                }
                roll -= weight;
            }
            if (selectedSpell == null) {
                break;
            }

            selected.add(selectedSpell);
            remaining.remove(selectedSpell);
        }
        return selected;
    }

    private static boolean isCalbeTo(class_1799 stack) {
        return stack.method_31574(ModItems.MAGIC_STAFF) 
            || stack.method_31574(ModItems.IRON_STAFF) 
            || stack.method_31574(ModItems.GOLD_STAFF) 
            || stack.method_31574(ModItems.DIAMOND_STAFF);
    }
}
