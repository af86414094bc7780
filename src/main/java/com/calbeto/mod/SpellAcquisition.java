/*
 * Hooks spells into two acquisition paths when initialize runs: loot-table modification and
 * villager trade registration. The loot hook adds one extra enchanted-book pool to selected
 * built-in chest tables, choosing the common list, the rare list or the single pull spell by table
 * id. The trade path registers one factory per villager level, and each factory picks a random
 * spell book whenever it is asked for an offer. Both paths turn spell ids into enchantment keys
 * through spellKey, so every id in COMMON, RARE and "pull" must name a registered enchantment.
 */
package com.calbeto.mod;

import java.util.List;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1772;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1914;
import net.minecraft.class_219;
import net.minecraft.class_2378;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_77;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9306;
import net.minecraft.class_9320;
import net.minecraft.class_9334;

/**
 * Spells reach players in two ways: extra pools in vanilla chest loot and enchanted-book trades
 * from level 3 and level 5 villagers. Spell ids must match enchantment keys built by
 * CalbeTo.id.
 */
public final class SpellAcquisition {

    private SpellAcquisition() {
    }

    /**
     * Shared by the chest pools and the trade factories; every spell listed here gets an equal
     * entry in each pool that uses the list.
     */
    public static final List<String> COMMON = List.of(
            "fireball", "lightning", "bubble", "violet_pulse", "repair", "levitation"
    );
    public static final List<String> RARE = List.of(
            "rock_throw", "freeze", "poison_cloud", "laser"
    );

    /**
     * Each chest chance gates a whole added pool: at 0.95, about one opened chest in twenty gets
     * no spell book from it.
     */
    public static final float COMMON_CHEST_CHANCE = 0.95f;
    public static final float RARE_CHEST_CHANCE = 0.95f;
    public static final float PULL_ANCIENT_CITY_CHANCE = 0.98f;
    /**
     * Trade chances are compared against a random float in [0, 1), so 1.00 means an offer is
     * always made once the spell resolves.
     */
    public static final float COMMON_TRADE_CHANCE = 1.00f;
    public static final float RARE_MASTER_TRADE_CHANCE = 1.00f; // с 5 уровня

    /**
     * Matched by exact id after prefixing "minecraft:", so the entries leave out the namespace.
     */
    private static final List<String> COMMON_LOOT_TABLES = List.of(
            "chests/simple_dungeon",
            "chests/abandoned_mineshaft",
            "chests/stronghold_corridor",
            "chests/stronghold_crossing",
            "chests/stronghold_library",
            "chests/desert_pyramid",
            "chests/jungle_temple",
            "chests/shipwreck_treasure"
    );

    private static final List<String> RARE_LOOT_TABLES = List.of(
            "chests/nether_bridge",
            "chests/bastion_bridge",
            "chests/bastion_hoglin_stable",
            "chests/bastion_other",
            "chests/bastion_treasure",
            "chests/end_city_treasure"
    );

    public static void initialize() {
        registerLoot();
        registerLibrarianTrades();
    }

    private static void registerLoot() {
        // The callback runs for each table; tables that are not built in, such as ones replaced by
        // a data pack, are skipped, and a table in neither list gets nothing added.
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            if (!source.isBuiltin()) {
                return;
            }

            String id = key.method_29177().toString();
            if (COMMON_LOOT_TABLES.stream().anyMatch(path -> id.equals("minecraft:" + path))) {
                tableBuilder.method_336(spellPool(COMMON, COMMON_CHEST_CHANCE, registries));
            } else if (RARE_LOOT_TABLES.stream().anyMatch(path -> id.equals("minecraft:" + path))) {
                tableBuilder.method_336(spellPool(RARE, RARE_CHEST_CHANCE, registries));
            } else if (id.equals("minecraft:chests/ancient_city")) {
                tableBuilder.method_336(spellPool(List.of("pull"), PULL_ANCIENT_CITY_CHANCE, registries));
            }
        });
    }

    /**
     * Builds a pool gated by a random-chance condition, with one book entry per spell id that
     * stores that spell at level 1; for example, the "pull" call yields a single entry whose pool
     * fires 98% of the time.
     */
    private static class_55.class_56 spellPool(List<String> spellIds, float chance, class_7225.class_7874 registries) {
        class_55.class_56 pool = class_55.method_347()
                .method_356(class_219.method_932(chance));

        class_7225.class_7226<class_1887> enchantments = registries.method_46762(class_7924.field_41265);
        for (String spellId : spellIds) {
            class_6880<class_1887> enchantment = enchantments.method_46747(spellKey(spellId));
            // Starting from the empty component means each book carries exactly its one spell.
            class_9304.class_9305 stored = new class_9304.class_9305(class_9304.field_49385);
            stored.method_57547(enchantment, 1);
            pool.method_351(class_77.method_411(class_1802.field_8598)
                    .method_438(class_9320.method_57650(class_9334.field_49643, stored.method_57549())));
        }
        return pool;
    }

    /**
     * Level 3 offers draw from COMMON and level 5 offers from RARE; the rare flag raises the
     * price, lowers the uses and raises the villager experience.
     */
    private static void registerLibrarianTrades() {
        TradeOfferHelper.registerVillagerOffers(class_3852.field_17060, 3, factories ->
                factories.add(new SpellBookTradeFactory(COMMON, COMMON_TRADE_CHANCE, false))
        );
        TradeOfferHelper.registerVillagerOffers(class_3852.field_17060, 5, factories ->
                factories.add(new SpellBookTradeFactory(RARE, RARE_MASTER_TRADE_CHANCE, true))
        );
    }

    private static class_5321<class_1887> spellKey(String spellId) {
        return class_5321.method_29179(class_7924.field_41265, CalbeTo.id(spellId));
    }

    /**
     * One factory class serves both trade levels; a null result means no offer is made.
     */
    private static final class SpellBookTradeFactory implements class_3853.class_1652 {
        private final List<String> spells;
        private final float chance;
        private final boolean rare;

        private SpellBookTradeFactory(List<String> spells, float chance, boolean rare) {
            this.spells = spells;
            this.chance = chance;
            this.rare = rare;
        }

        @Override
        public class_1914 method_7246(class_1297 entity, class_5819 random) {
            if (random.method_43057() >= chance) {
                return null;
            }

            // Uniform pick: with the four rare spells, each has a one-in-four chance.
            String spellId = spells.get(random.method_43048(spells.size()));
            class_2378<class_1887> registry = entity.method_56673().method_30530(class_7924.field_41265);
            // Resolved from the entity's registry access at offer time, so an unregistered key
            // gives null and no trade instead of a broken book.
            class_6880<class_1887> enchantment = registry.method_40264(spellKey(spellId)).orElse(null);
            if (enchantment == null) {
                return null;
            }

            class_1799 book = class_1772.method_7808(new class_1889(enchantment, 1));
            // The bound of 9 adds 0 to 8, so common books cost 12 to 20 and rare books cost 32 to
            // 40.
            int emeraldPrice = rare ? 32 + random.method_43048(9) : 12 + random.method_43048(9);
            int maxUses = rare ? 2 : 4;
            int villagerXp = rare ? 30 : 10;
            // Passes two or four uses, 10 or 30 villager experience, and a 0.2 price multiplier as
            // the last argument.
            return new class_1914(new class_9306(class_1802.field_8687, emeraldPrice), book, maxUses, villagerXp, 0.2f);
        }
    }
}
