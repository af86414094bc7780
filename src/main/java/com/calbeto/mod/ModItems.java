/*
 * Registers four staff items and a plain page item, plus a creative tab that lists them followed
 * by a level-1 book for each of eleven spell enchantments. The nested staff class counts spell
 * "stacks" per spell id in the SPELL_STACKS component. When that component has no positive value
 * for a spell, the count falls back to the spell's enchantment level, and setSpellStacks clamps
 * every write to a per-spell cap and a per-staff total budget. Mana is method_7936 minus
 * method_7919. While the staff is held in use, every fifth tick tallies the active spells, casts
 * those whose canCast passes, and settles repair against cost in a single write back to the stack.
 */
package com.calbeto.mod;

import com.calbeto.mod.spell.Spell;
import com.calbeto.mod.spell.SpellRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.item.v1.EnchantingContext;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9304;

public class ModItems {
    /**
     * Each staff passes a stack size of 1 and a CalbeToBalance *_MAX_MANA value to method_7895;
     * the tooltip and the mana math read the maximum back through method_7936. The two doubles are
     * the damage and speed given to createAttributeModifiers.
     */
    public static final class_1792 MAGIC_STAFF = register(
            "magic_staff",
            new CalbeToItem(new class_1792.class_1793().method_7889(1).method_7895(CalbeToBalance.STONE_MAX_MANA), 3.0, 1.2)
    );

    public static final class_1792 IRON_STAFF = register(
            "iron_staff",
            new CalbeToItem(new class_1792.class_1793().method_7889(1).method_7895(CalbeToBalance.IRON_MAX_MANA), 4.0, 1.2)
    );

    public static final class_1792 GOLD_STAFF = register(
            "gold_staff",
            new CalbeToItem(new class_1792.class_1793().method_7889(1).method_7895(CalbeToBalance.GOLD_MAX_MANA), 4.0, 1.2)
    );

    public static final class_1792 DIAMOND_STAFF = register(
            "diamond_staff",
            new CalbeToItem(new class_1792.class_1793().method_7889(1).method_7895(CalbeToBalance.DIAMOND_MAX_MANA), 5.0, 1.2)
    );

    /**
     * This is a plain item with a stack size of 64 and none of the staff behavior.
     * getMaxTotalSpellStacks returns 0 for it.
     */
    public static final class_1792 PAGE_FRAGMENT = register(
            "page_fragment",
            new class_1792(new class_1792.class_1793().method_7889(64))
    );

    private static class_1792 register(String id, class_1792 item) {
        // Works like the entity helper but on class_7923.field_41178. The staff constants above
        // run it during class initialization, before initialize is entered.
        return class_2378.method_10230(class_7923.field_41178, CalbeTo.id(id), item);
    }

    public static void initialize() {
        // Only the creative tab is registered here. The icon supplier and the entries refer to
        // MAGIC_STAFF and the other constants, which rely on the static fields having registered
        // them already.
        class_2378.method_10230(class_7923.field_44687, CalbeTo.id("magic_staff_group"),
                FabricItemGroup.builder()
                        .method_47320(() -> new class_1799(MAGIC_STAFF))
                        .method_47321(class_2561.method_43471("itemGroup.magic-staff.magic_staff"))
                        .method_47317((context, entries) -> {
                            // --- Посохи ---
                            entries.method_45421(MAGIC_STAFF);
                            // Entries appear in the tab in call order: the staves from MAGIC_STAFF
                            // up to DIAMOND_STAFF, then the page, then the books.
                            entries.method_45421(IRON_STAFF);
                            entries.method_45421(GOLD_STAFF);
                            entries.method_45421(DIAMOND_STAFF);
                            entries.method_45421(PAGE_FRAGMENT);

                            // --- Все заклинания через RegistryWrapper ---
                            addEnchantmentBook(context, entries, "fireball");
                            addEnchantmentBook(context, entries, "pull");
                            addEnchantmentBook(context, entries, "poison_cloud");
                            addEnchantmentBook(context, entries, "lightning");
                            addEnchantmentBook(context, entries, "laser");
                            addEnchantmentBook(context, entries, "rock_throw");
                            addEnchantmentBook(context, entries, "bubble");
                            addEnchantmentBook(context, entries, "freeze");
                            addEnchantmentBook(context, entries, "violet_pulse");
                            addEnchantmentBook(context, entries, "levitation");
                            addEnchantmentBook(context, entries, "repair");
                        })
                        .method_47324()
        );
    }

    /**
     * The id must exist under CalbeTo.id in the enchantment registry reached through the
     * context, or the lookup has nothing to return.
     */
    private static void addEnchantmentBook(class_1761.class_8128 context,
                                           class_1761.class_7704 entries,
                                           String enchantmentId) {
        // Используем ключ из реестра зачарований
        class_5321<class_1887> enchantmentKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id(enchantmentId));
        // The holder is looked up through the registry access that the context's comp_1253
        // provides, using the same CalbeTo.id key form that getSpellStacks uses on the staff.
        class_6880<class_1887> enchantment = context.comp_1253()
                .method_46762(class_7924.field_41265)
                .method_46747(enchantmentKey);

        // Создаём книгу с зачарованием первого уровня
        class_1799 book = class_1772.method_7808(
                new class_1889(enchantment, 1)
        );

        // The book carries level 1, which the staff reads as one stack of that spell when it falls
        // back to enchantment levels.
        entries.method_45420(book);
    }

    /**
     * The stack bookkeeping is static and accepts any class_1799. The instance overrides provide
     * the staff's use loop, tooltip and enchanting rules.
     */
    public static class CalbeToItem extends class_1792 {
        /**
         * This is the per-spell cap for every id except pull and levitation, which
         * getMaxStacksForSpell limits to 1.
         */
        public static final int MAX_SPELL_STACKS = 100;
        /**
         * Both levitation maps are static, so they are shared by every player and world in the
         * process. Their key is the player's method_5667 value joined to the item's registry id,
         * so one player's staves of different tiers keep separate timers, while two staves of the
         * same tier share one.
         */
        private static final Map<String, Long> LEVITATION_START = new HashMap<>();
        private static final Map<String, Long> LEVITATION_LAST_CAST = new HashMap<>();

        /**
         * These are the tier budgets for the sum of all spell stacks on a staff;
         * getMaxTotalSpellStacks picks one by item.
         */
        public static final int STONE_MAX_TOTAL_STACKS = CalbeToBalance.STONE_MAX_STACKS;
        public static final int IRON_MAX_TOTAL_STACKS = CalbeToBalance.IRON_MAX_STACKS;
        public static final int GOLD_MAX_TOTAL_STACKS = CalbeToBalance.GOLD_MAX_STACKS;
        public static final int DIAMOND_MAX_TOTAL_STACKS = CalbeToBalance.DIAMOND_MAX_STACKS;

        public static int getTotalSpellStacks(class_1799 stack) {
            // Sums getAllSpellStacks, so spells known only through an enchantment level count too,
            // and non-positive entries add nothing. Example: a component holding {fireball=3} plus
            // a level-2 laser enchantment gives 5, provided laser is a registered spell.
            int total = 0;
            for (int amount : getAllSpellStacks(stack).values()) {
                total += Math.max(0, amount);
            }
            return total;
        }

        public static int getMaxTotalSpellStacks(class_1799 stack) {
            // Checks the item in tier order. Any other item gets 0, and with a budget of 0
            // setSpellStacks clamps every write down to removal.
            if (stack.method_31574(ModItems.MAGIC_STAFF)) return STONE_MAX_TOTAL_STACKS;
            if (stack.method_31574(ModItems.IRON_STAFF)) return IRON_MAX_TOTAL_STACKS;
            if (stack.method_31574(ModItems.GOLD_STAFF)) return GOLD_MAX_TOTAL_STACKS;
            if (stack.method_31574(ModItems.DIAMOND_STAFF)) return DIAMOND_MAX_TOTAL_STACKS;
            return 0;
        }

        public static int getCurrentMana(class_1799 stack) {
            // Floored at 0, so a stack whose method_7919 exceeds method_7936 reports no mana
            // instead of a negative amount. Example: 200 and 50 give 150.
            return Math.max(0, stack.method_7936() - stack.method_7919());
        }

        public static int getRepairAmount(int repairStacks) {
            return CalbeToBalance.getRepairAmount(repairStacks);
        }

        public static int getMaxStacksForSpell(String spellId) {
            // The check compares the raw id, so pull and levitation get 1 and every other id,
            // including unknown ones, gets MAX_SPELL_STACKS.
            return spellId.equals("pull") || spellId.equals("levitation") ? 1 : MAX_SPELL_STACKS;
        }

        // Читаем стаки из компонента, иначе из уровня зачарования
        public static int getSpellStacks(class_1799 stack, String spellId) {
            Map<String, Integer> stacks = stack.method_57825(ModComponents.SPELL_STACKS, Map.of());
            int stored = stacks.getOrDefault(spellId, 0);
            // A positive component value wins outright, even when the enchantment level is higher.
            // A stored 0 or a missing entry falls through to the enchantment.
            if (stored > 0) return stored;

            class_5321<class_1887> enchantmentKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id(spellId));
            class_9304 enchantments = stack.method_58657();
            for (class_6880<class_1887> enchantment : enchantments.method_57534()) {
                if (enchantment.method_40225(enchantmentKey)) {
                    int level = enchantments.method_57536(enchantment);
                    // The level is clamped to the spell's own cap but not to the staff budget. A
                    // level-5 pull therefore reads as 1, while a level-5 fireball reads as 5
                    // whatever the tier.
                    return Math.min(level, getMaxStacksForSpell(spellId));
                }
            }
            return 0;
        }

        // Пишем результат в компонент с учётом общего лимита посоха
        public static void setSpellStacks(class_1799 stack, String spellId, int amount) {
            // Clamping happens twice: first to the range 0 to the per-spell cap, then to whatever
            // the staff budget leaves after the other spells.
            int maxStacks = getMaxStacksForSpell(spellId);
            int clampedAmount = Math.max(0, Math.min(maxStacks, amount));
            Map<String, Integer> stacks = new HashMap<>(stack.method_57825(ModComponents.SPELL_STACKS, Map.of()));
            // The spell's own count as the total counts it, its enchantment level included.
            int currentAmount = getSpellStacks(stack, spellId);
            int otherStacks = getTotalSpellStacks(stack) - currentAmount;
            int totalBudget = getMaxTotalSpellStacks(stack);
            // Example with a budget of 10: if the other spells total 8, available is 2, so asking
            // for 5 stores 2. If the others already total 12, available is 0 and the entry is
            // removed.
            int available = Math.max(0, totalBudget - otherStacks);
            clampedAmount = Math.min(clampedAmount, available);

            // A result of 0 deletes the key rather than storing 0. For a spell that also has an
            // enchantment level, getSpellStacks will then report that level again.
            if (clampedAmount <= 0) stacks.remove(spellId);
            else stacks.put(spellId, clampedAmount);

            // An empty map removes the component entirely. Otherwise an unmodifiable copy is
            // stored, so the stack never holds the local HashMap that was being edited.
            if (stacks.isEmpty()) stack.method_57381(ModComponents.SPELL_STACKS);
            else stack.method_57379(ModComponents.SPELL_STACKS, Map.copyOf(stacks));
        }

        public static int addSpellStacks(class_1799 stack, String spellId, int amount) {
            int current = getSpellStacks(stack, spellId);
            setSpellStacks(stack, spellId, current + amount);
            // The value is read back rather than computed as current plus amount, so the caller
            // sees the clamped result. Example: 99 fireball stacks plus 5 returns 100 if the
            // budget allows it.
            return getSpellStacks(stack, spellId);
        }

        // Собираем все стаки напрямую
        public static Map<String, Integer> getAllSpellStacks(class_1799 stack) {
            // Starting from the component keeps ids that are not in SpellRegistry, so
            // getTotalSpellStacks counts them and the tooltip lists them.
            Map<String, Integer> result = new HashMap<>(stack.method_57825(ModComponents.SPELL_STACKS, Map.of()));
            for (Spell spell : SpellRegistry.getAll().values()) {
                String spellId = spell.getId();
                // Spells with a positive component value are already final. For the rest,
                // getSpellStacks can only contribute an enchantment level.
                if (result.getOrDefault(spellId, 0) > 0) continue;

                // Синхронность: getSpellStacks тоже читает компонент в приоритете
                int stacks = getSpellStacks(stack, spellId);
                if (stacks > 0) result.put(spellId, stacks);
            }
            return result;
        }

        public CalbeToItem(class_1792.class_1793 settings, double attackDamage, double attackSpeed) {
            super(settings.method_57348(createAttributeModifiers(attackDamage, attackSpeed)));
        }

        private static class_9285 createAttributeModifiers(double attackDamage, double attackSpeed) {
            // The modifier amounts are stored as attackDamage - 1.0 and attackSpeed - 4.0, so
            // MAGIC_STAFF's 3.0 and 1.2 become 2.0 and -2.8.
            return class_9285.method_57480()
                    .method_57487(
                            class_5134.field_23721,
                            new class_1322(
                                    CalbeTo.id("staff_attack_damage"),
                                    attackDamage - 1.0,
                                    class_1322.class_1323.field_6328
                            ),
                            class_9274.field_49217
                    )
                    .method_57487(
                            class_5134.field_23723,
                            new class_1322(
                                    CalbeTo.id("staff_attack_speed"),
                                    attackSpeed - 4.0,
                                    class_1322.class_1323.field_6328
                            ),
                            class_9274.field_49217
                    )
                    .method_57486();
        }

        @Override
        public int method_7837() {
            return 15;
        }

        @Override
        public boolean method_7870(class_1799 stack) {
            return true;
        }

        public boolean canBeEnchantedWith(class_1799 stack, class_6880<class_1887> enchantment, EnchantingContext context) {
            // Mending is refused before anything else. Past that, only the eleven mod spell keys
            // return true, and any other enchantment gets false from this method.
            class_5321<class_1887> mendingKey = class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", "mending"));
            if (enchantment.method_40225(mendingKey)) return false;

            class_5321<class_1887> fireballKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("fireball"));
            class_5321<class_1887> pullKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("pull"));
            class_5321<class_1887> poisonCloudKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("poison_cloud"));
            class_5321<class_1887> lightningKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("lightning"));
            class_5321<class_1887> laserKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("laser"));
            class_5321<class_1887> rockThrowKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("rock_throw"));
            class_5321<class_1887> bubbleKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("bubble"));
            class_5321<class_1887> freezeKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("freeze"));
            class_5321<class_1887> violetPulseKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("violet_pulse"));
            class_5321<class_1887> levitationKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("levitation"));
            class_5321<class_1887> repairKey = class_5321.method_29179(class_7924.field_41265, CalbeTo.id("repair"));

            return enchantment.method_40225(fireballKey)
                    || enchantment.method_40225(levitationKey)
                    || enchantment.method_40225(violetPulseKey)
                    || enchantment.method_40225(pullKey)
                    || enchantment.method_40225(poisonCloudKey)
                    || enchantment.method_40225(lightningKey)
                    || enchantment.method_40225(laserKey)
                    || enchantment.method_40225(rockThrowKey)
                    || enchantment.method_40225(bubbleKey)
                    || enchantment.method_40225(freezeKey)
                    || enchantment.method_40225(repairKey);
        }

        @Override
        public boolean method_7878(class_1799 stack, class_1799 ingredient) {
            return false;
        }

        @Override
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            // The counts shown come from getAllSpellStacks, so they include enchantment-derived
            // stacks before the use loop has copied them into the component. The spell lines
            // follow HashMap order, not registry order.
            Map<String, Integer> stacks = getAllSpellStacks(stack);
            int currentMana = getCurrentMana(stack);
            int maxMana = stack.method_7936();
            int totalStacks = getTotalSpellStacks(stack);
            int maxTotalStacks = getMaxTotalSpellStacks(stack);

            tooltip.add(class_2561.method_43470("§7Мана: §f" + currentMana + "/" + maxMana));
            // The denominator is the tier budget, which is 0 for any item that is not one of the
            // four staves.
            tooltip.add(class_2561.method_43470("§7Стаки: §f" + totalStacks + "/" + maxTotalStacks));

            for (Map.Entry<String, Integer> entry : stacks.entrySet()) {
                // Each spell name uses the enchantment.magic-staff.<id> translation key, so every
                // spell id needs an entry under that prefix.
                class_2561 spellName = class_2561.method_43471("enchantment.magic-staff." + entry.getKey());
                int maxStacks = getMaxStacksForSpell(entry.getKey());
                tooltip.add(class_2561.method_43470("§7").method_10852(spellName).method_10852(class_2561.method_43470(" §f" + entry.getValue() + "/" + maxStacks)));
            }
        }

        @Override
        public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            class_1799 stack = user.method_5998(hand);
            // Only starts the use and returns the unchanged stack; all spell work happens in
            // method_7852 for as long as the use continues.
            user.method_6019(hand);
            return class_1271.method_22428(stack);
        }

        @Override
        public int method_7881(class_1799 stack, class_1309 user) {
            return 72000;
        }

        @Override
        public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
            // Returns at once when the world's method_8608 is true, so none of the stack or mana
            // changes below happen there.
            if (world.method_8608()) return;

            if (user instanceof class_1657 player) {
                // Counts up from the start of the use. With 72000 from method_7881 and
                // remainingUseTicks at 71995, elapsed is 5, which passes the check on the next
                // line.
                int elapsedTicks = method_7881(stack, player) - remainingUseTicks;

                // Заклинания срабатывают раз в 5 тиков удержания
                if (elapsedTicks % 5 != 0) return;

                // activeSpells holds every spell with positive stacks, and castableSpells those
                // whose canCast also passes. manaSpells starts as the castable set but loses
                // levitation while levitation is on cooldown.
                Map<String, Integer> activeSpells = new HashMap<>();
                Map<String, Integer> castableSpells = new HashMap<>();
                Map<String, Integer> manaSpells = new HashMap<>();
                int totalStacks = 0;
                int repairStacks = 0;

                for (Spell spell : SpellRegistry.getAll().values()) {
                    // The component is read directly rather than through getSpellStacks, so the
                    // branch below can find the enchantment level and copy it into the component.
                    int stacks = stack.method_57825(ModComponents.SPELL_STACKS, Map.<String, Integer>of()).getOrDefault(spell.getId(), 0);

                    if (stacks <= 0) {
                        class_2960 enchantmentId = CalbeTo.id(spell.getId());
                        // Отсюда берём реестр зачарований
                        var optionalEnchantment = world.method_30349()
                                .method_30530(class_7924.field_41265)
                                .method_55841(enchantmentId);

                        if (optionalEnchantment.isPresent()) {
                            var enchantment = optionalEnchantment.get();
                            int legacyLevel = class_1890.method_8225(enchantment, stack);
                            if (legacyLevel > 0) {
                                stacks = Math.min(legacyLevel, getMaxStacksForSpell(spell.getId()));
                                // The copy goes through setSpellStacks, so the stored value is
                                // also limited by the staff budget and may be lower than stacks.
                                // This tick still uses the unclamped per-spell value. After a
                                // positive write, later ticks read the component and skip this
                                // lookup.
                                setSpellStacks(stack, spell.getId(), stacks);
                            }
                        }
                    }

                    if (stacks <= 0) continue;

                    activeSpells.put(spell.getId(), stacks);

                    // Only castable spells are charged mana, but repairStacks counts every active
                    // repair stack, so repair restores mana even when its own canCast fails.
                    if (spell.canCast(world, player, stack)) {
                        castableSpells.put(spell.getId(), stacks);
                        manaSpells.put(spell.getId(), stacks);
                    }

                    totalStacks += stacks;

                    if (spell.getId().equals("repair")) {
                        repairStacks += stacks;
                    }
                }

                // With no positive stacks for any spell, no mana is touched on this tick.
                if (activeSpells.isEmpty()) return;

                int pulseNumber = 1;
                // The levitation timers update whenever levitation has stacks, whether or not its
                // canCast passed.
                if (activeSpells.containsKey("levitation")) {
                    String levitationKey = player.method_5667() + "_" +
                            class_7923.field_41178.method_10221(stack.method_7909());
                    long gameTime = world.method_8510();
                    // Long.MIN_VALUE marks that there was no earlier cast. Testing for it first
                    // also keeps gameTime - lastCast from overflowing.
                    long lastCast = LEVITATION_LAST_CAST.getOrDefault(levitationKey, Long.MIN_VALUE);
                    // Inside the cooldown, levitation is removed only from manaSpells. It costs
                    // nothing this tick but is still cast if it is in castableSpells, and its
                    // last-cast time is left unchanged.
                    if (lastCast != Long.MIN_VALUE && gameTime - lastCast < CalbeToBalance.LEVITATION_COOLDOWN_TICKS) {
                        manaSpells.remove("levitation");
                    } else {
                        long startTime = LEVITATION_START.getOrDefault(levitationKey, gameTime);
                        // A gap longer than LEVITATION_MEMORY_TICKS since the last cast restarts
                        // the chain, so the pulse count drops back to 1.
                        if (lastCast != Long.MIN_VALUE && gameTime - lastCast > CalbeToBalance.LEVITATION_MEMORY_TICKS) {
                            startTime = gameTime;
                        }
                        LEVITATION_START.put(levitationKey, startTime);
                        LEVITATION_LAST_CAST.put(levitationKey, gameTime);
                        // Example with a cooldown of 20 ticks: a chain started at tick 100 and
                        // cast again at tick 160 gives (60 / 20) + 1 = 4. A first cast starts the
                        // chain at gameTime, which gives 1.
                        pulseNumber = Math.max(1, (int) ((gameTime - startTime) / CalbeToBalance.LEVITATION_COOLDOWN_TICKS) + 1);
                    }
                }

                // pulseNumber stays 1 unless levitation is active and off cooldown. How it scales
                // the cost is decided in CalbeToBalance.getCastManaCost.
                int manaCost = CalbeToBalance.getCastManaCost(manaSpells, pulseNumber);
                int repairAmount = CalbeToBalance.getRepairAmount(repairStacks);

                int currentMana = getCurrentMana(stack);
                // Repair and cost are netted before anything is applied. Example: 40 mana, repair
                // 10 and cost 30 give 20; the same values with cost 60 give -10.
                int rawFinalMana = currentMana + repairAmount - manaCost;

                for (Spell spell : SpellRegistry.getAll().values()) {
                    if (!castableSpells.containsKey(spell.getId())) {
                        continue;
                    }
                    // The casts run in SpellRegistry order after rawFinalMana is fixed. In the
                    // positive case, the final write replaces whatever mana the casts left on the
                    // stack.
                    spell.cast(world, player, stack);
                }

                if (rawFinalMana <= 0) {
                    // At zero or below, the whole method_7936 value is passed to method_7970 along
                    // with the player and its method_6058 slot. The method then returns before the
                    // normal mana write, but the spells have already been cast this tick.
                    stack.method_7970(stack.method_7936(), player,
                            class_1309.method_56079(player.method_6058()));
                    return;
                }

                // Repair can push the sum past the maximum, so it is capped. Example: maximum 100,
                // mana 95, repair 10 and cost 0 give 100, which writes method_7974(0).
                int finalMana = Math.min(stack.method_7936(), rawFinalMana);
                stack.method_7974(stack.method_7936() - finalMana);
            }
        }
    }
}
