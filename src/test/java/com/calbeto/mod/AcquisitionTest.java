/*
 * Checks the four ways a player gets spells onto a staff: combining a spell book with a staff on
 * an anvil, drawing spell offers at an enchanting table, finding spell books through a pool added
 * to vanilla chest loot tables, and buying books from librarians. Each test boots a fresh Game
 * through TestGame.boot, and open builds menus for the game's player with a context fixed at the
 * origin. book, tool and entry build inputs from the game's registries, while onlySpell and offers
 * read results back, asserting along the way that every spell found is a magic-staff id at level
 * 1.
 */
package com.calbeto.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1718;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1890;
import net.minecraft.class_1914;
import net.minecraft.class_219;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_52;
import net.minecraft.class_55;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_79;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Librarian;
import standin.Loot;
import standin.Menus;

class AcquisitionTest {
    /**
     * COMMON, RARE and pull together make up the eleven registered spells; pull is kept out of
     * both lists because only the ancient_city table is expected to give it.
     */
    private static final List<String> COMMON = List.of("fireball", "lightning", "bubble", "violet_pulse", "repair", "levitation");
    private static final List<String> RARE = List.of("rock_throw", "freeze", "poison_cloud", "laser");
    /**
     * Chest table names without the chests/ prefix; any vanilla chest table in neither list, apart
     * from ancient_city, must end up with no pool at all.
     */
    private static final List<String> COMMON_TABLES = List.of("simple_dungeon", "abandoned_mineshaft", "stronghold_corridor",
            "stronghold_crossing", "stronghold_library", "desert_pyramid", "jungle_temple", "shipwreck_treasure");
    private static final List<String> RARE_TABLES = List.of("nether_bridge", "bastion_bridge", "bastion_hoglin_stable",
            "bastion_other", "bastion_treasure", "end_city_treasure");

    @Test
    void anvilPutsABooksSpellOnTheStaffAndLeavesOtherItemsVanilla() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "magic lightning 3");
        class_1706 anvil = open(game, class_1706::new);

        // The staff carries lightning at 3, so a fireball book must yield a staff whose spell map
        // grows to lightning 3 and fireball 1, with the book's enchantment also present on the
        // result at level 1.
        class_1799 result = combine(anvil, staff, book(game, "magic-staff:fireball"));
        assertTrue(result.method_31574(ModItems.MAGIC_STAFF));
        assertEquals(Map.of("lightning", 3, "fireball", 1), ModItems.CalbeToItem.getAllSpellStacks(result));
        assertEquals(1, class_1890.method_57532(result).method_57536(entry(game, "magic-staff:fireball")));
        // The cost only has to be positive here, and slot 0 still shows no fireball because
        // combine placed a copy there and nothing writes the result back.
        assertTrue(anvil.method_17369() >= 1);
        assertEquals(0, ModItems.CalbeToItem.getSpellStacks(anvil.method_7611(0).method_7677(), "fireball"));

        // Items that are not staffs take the ordinary path: mending on tool gives mending 1 at a
        // cost of exactly 1.
        class_6880<class_1887> mending = entry(game, "minecraft:mending");
        result = combine(anvil, tool(), book(game, "minecraft:mending"));
        assertEquals(1, class_1890.method_57532(result).method_57536(mending));
        assertEquals(1, anvil.method_17369());
    }

    @Test
    void anvilRefusesStaffsForeignOrEmptyBooksKnownSpellsAndOverBudget() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "magic lightning 3");
        // Lightning at 25 fills the magic staff, whose cap is 25 stacks, so even one more fireball
        // stack would pass the budget in the last case below.
        class_1799 full = staff.method_7972();
        ModItems.CalbeToItem.setSpellStacks(full, "lightning", 25);
        class_1706 anvil = open(game, class_1706::new);

        // An empty result slot is how refusal shows, and each message names the case being
        // refused.
        assertTrue(combine(anvil, staff, staff.method_7972()).method_7960(), "staff + staff");
        assertTrue(combine(anvil, staff, book(game, "minecraft:mending")).method_7960(), "foreign book");
        // A book that mixes a spell with a foreign enchantment is refused as a whole, not applied
        // in part.
        assertTrue(combine(anvil, staff, book(game, "magic-staff:fireball", "minecraft:sharpness")).method_7960(), "mixed book");
        assertTrue(combine(anvil, staff, new class_1799(class_1802.field_8598)).method_7960(), "empty book");
        assertTrue(combine(anvil, staff, book(game, "magic-staff:lightning")).method_7960(), "spell already on");
        assertTrue(combine(anvil, full, book(game, "magic-staff:fireball")).method_7960(), "over budget");
    }

    @Test
    void enchantingTableOffersSpellsOnAStaffAndTakingOneAddsIt() {
        Game game = TestGame.boot();
        class_1718 table = open(game, class_1718::new);
        // An empty diamond staff in the item slot must give exactly three spell offers in total
        // across the slots.
        table.method_7611(0).method_53512(new class_1799(ModItems.DIAMOND_STAFF));
        List<String> offered = offers(table);
        assertEquals(3, offered.size());

        // Pressing the first button through the client takes the first offered spell, and the
        // staff left in slot 0 then holds it at one stack.
        game.client.field_1761.method_2900(table.field_7763, 0);
        assertEquals(1, ModItems.CalbeToItem.getSpellStacks(table.method_7611(0).method_7677(), offered.get(0)));

        // Any other enchantable item gets the table's own offers: mending is all a plain tool takes.
        table.method_7611(0).method_53512(tool());
        for (int slot = 0; slot < 3; slot++) {
            assertSame(entry(game, "minecraft:mending").value(), table.offer(slot).get(0).enchantment().value());
        }
    }

    @Test
    void enchantingDrawIsWeightedDistinctSkipsPullAndKnownSpellsKeepsItsListAndStopsAtCapacity() {
        Game game = TestGame.boot();
        class_1718 table = open(game, class_1718::new);
        // Rare spells weigh 2 against 10: about 8 in 68 first offers are rare (uniform would be 4 in 10).
        int rareFirst = 0;
        // Three hundred fresh staffs: every draw must give three distinct ids and never pull.
        for (int i = 0; i < 300; i++) {
            table.method_7611(0).method_53512(new class_1799(ModItems.DIAMOND_STAFF));
            List<String> ids = offers(table);
            assertEquals(3, new HashSet<>(ids).size(), ids.toString());
            assertFalse(ids.contains("pull"));
            rareFirst += RARE.contains(ids.get(0)) ? 1 : 0;
        }
        // With weights 10 for each of the six common spells and 2 for each of the four rare ones,
        // about 300 × 8/68 ≈ 35 first offers are rare; the bounds allow for chance yet still
        // exclude the uniform expectation of 120.
        assertTrue(rareFirst > 10 && rareFirst < 70, "rare: " + rareFirst);

        // Nine of the ten drawable spells are marked as known, which leaves fireball as the only
        // one that can be offered.
        class_1799 known = new class_1799(ModItems.DIAMOND_STAFF);
        for (String spell : List.of("lightning", "bubble", "violet_pulse", "repair", "levitation", "rock_throw", "freeze",
                "poison_cloud", "laser")) {
            ModItems.CalbeToItem.setSpellStacks(known, spell, 1);
        }
        table.method_7611(0).method_53512(known);
        assertEquals(List.of("fireball"), offers(table));
        // With two spells left, the slots keep to one draw: each shows once.
        ModItems.CalbeToItem.setSpellStacks(known, "laser", 0);
        // A new stack each pass, carrying known's spell component, forces 50 separate draws from
        // the same two remaining spells.
        for (int i = 0; i < 50; i++) {
            class_1799 two = new class_1799(ModItems.DIAMOND_STAFF);
            two.method_57379(ModComponents.SPELL_STACKS, known.method_57824(ModComponents.SPELL_STACKS));
            table.method_7611(0).method_53512(two);
            assertEquals(Set.of("fireball", "laser"), Set.copyOf(offers(table)));
        }

        // Putting the same staff back after a different stack has been in the slot must bring back
        // the same list, so the draw stays tied to that staff.
        class_1799 staff = new class_1799(ModItems.DIAMOND_STAFF);
        table.method_7611(0).method_53512(staff);
        List<String> first = offers(table);
        table.method_7611(0).method_53512(new class_1799(ModItems.DIAMOND_STAFF));
        table.method_7611(0).method_53512(staff);
        assertEquals(first, offers(table));

        // A magic staff already at 25 lightning stacks has no room left, so no slot offers
        // anything.
        class_1799 full = new class_1799(ModItems.MAGIC_STAFF);
        ModItems.CalbeToItem.setSpellStacks(full, "lightning", 25);
        table.method_7611(0).method_53512(full);
        assertEquals(List.of(), offers(table));
    }

    @Test
    void chestTablesGainOneSpellBookPoolWithItsChance() {
        Game game = TestGame.boot();
        // A seeded random makes generating each entry repeatable.
        class_5819 random = class_5819.create(1);
        for (String path : Loot.VANILLA_CHEST_TABLES) {
            String name = path.substring("chests/".length());
            List<String> expected = COMMON_TABLES.contains(name) ? COMMON : RARE_TABLES.contains(name) ? RARE
                    : name.equals("ancient_city") ? List.of("pull") : List.of();
            class_52 table = game.lootTables.get(class_2960.method_60655("minecraft", path));
            // The table's pool count is 1 exactly when spell books are expected and 0 otherwise.
            assertEquals(expected.isEmpty() ? 0 : 1, table.pools().size(), path);
            if (expected.isEmpty()) {
                continue;
            }
            class_55 pool = table.pools().get(0);
            // The pool's first condition is a chance check: 0.98 for ancient_city and 0.95 for
            // every other table with a pool.
            assertEquals(name.equals("ancient_city") ? 0.98f : 0.95f, ((class_219) pool.conditions().get(0)).chance(), path);
            List<String> books = new ArrayList<>();
            // Generating every entry once lists its book, and the resulting order must match the
            // order of the expected list.
            for (class_79 entry : pool.entries()) {
                entry.generate(random, stack -> books.add(onlySpell(stack)));
            }
            assertEquals(expected, books, path);
        }
        class_2960 dungeon = class_2960.method_60655("minecraft", "chests/simple_dungeon");
        // The same table loaded from a DATA_PACK source gets no pool, so the spell pool is added
        // only to tables from other sources.
        assertEquals(0, Loot.load(dungeon, LootTableSource.DATA_PACK, game.registries).pools().size());

        // With seed 3 the ancient_city roll passes its 0.98 chance, and its first stack is the
        // pull book.
        List<class_1799> rolled = game.lootTables.get(class_2960.method_60655("minecraft", "chests/ancient_city"))
                .roll(class_5819.create(3));
        assertEquals("pull", onlySpell(rolled.get(0)));
    }

    @Test
    void librariansSellCommonBooksAtLevelThreeAndRareOnesAtLevelFive() {
        Game game = TestGame.boot();
        checkTrades(game, 3, COMMON, 12, 4, 10);
        checkTrades(game, 5, RARE, 32, 2, 30);
    }

    /**
     * Over 200 seeds, each call must give exactly one trade paid in field_8687, selling one spell
     * book with the given uses and experience.
     */
    private static void checkTrades(Game game, int level, List<String> spells, int minPrice, int uses, int xp) {
        TreeSet<Integer> prices = new TreeSet<>();
        TreeSet<String> sold = new TreeSet<>();
        for (int seed = 0; seed < 200; seed++) {
            List<class_1914> offers = Librarian.offersAtLevel(level, game.player, class_5819.create(seed));
            assertEquals(1, offers.size());
            class_1914 offer = offers.get(0);
            assertSame(class_1802.field_8687, offer.getFirstBuyItem().item());
            prices.add(offer.getFirstBuyItem().count());
            sold.add(onlySpell(offer.getSellItem()));
            assertEquals(uses, offer.getMaxUses());
            assertEquals(xp, offer.getMerchantExperience());
        }
        // The prices seen must form the whole run from minPrice to minPrice + 8, e.g. 12 to 20 at
        // level 3 and 32 to 40 at level 5, so every price occurs and none falls outside it;
        // likewise every listed spell must be sold at least once.
        assertEquals(IntStream.rangeClosed(minPrice, minPrice + 8).boxed().toList(), List.copyOf(prices));
        assertEquals(new TreeSet<>(spells), sold);
    }

    interface Menu {
        /**
         * Matches the menu constructors passed in, such as class_1706::new and class_1718::new.
         */
        class_1703 create(int syncId, class_1661 inventory, class_3914 context);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_1703> T open(Game game, Menu menu) {
        class_3914 context = class_3914.method_17392(game.world, new class_2338(0, 0, 0));
        // The screen handler factory ignores its own inventory argument's source and builds the
        // menu with the positional context made above.
        Menus.open(game.player, new class_3908() {
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470("menu");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
                return menu.create(syncId, inventory, context);
            }
        });
        return (T) game.player.field_7512;
    }

    private static class_1799 combine(class_1706 anvil, class_1799 first, class_1799 second) {
        // Slot 0 gets a copy so the caller's staff can be reused across cases; slot 1 takes second
        // itself, and the result is read at once from slot 2.
        anvil.method_7611(0).method_53512(first.method_7972());
        anvil.method_7611(1).method_53512(second);
        return anvil.method_7611(2).method_7677();
    }

    // A plain damageable, enchantable item that is not a staff.
    private static class_1799 tool() {
        class_1799 tool = new class_1799(class_1802.field_8687);
        tool.method_57379(class_9334.field_50071, 1);
        tool.method_57379(class_9334.field_50072, 100);
        tool.method_57379(class_9334.field_49629, 0);
        return tool;
    }

    private static class_6880<class_1887> entry(Game game, String id) {
        // Looks up id in the game's class_7924.field_41265 registry; an id that is not there fails
        // through orElseThrow.
        return game.registries.<class_1887>method_30530(class_7924.field_41265).method_55841(class_2960.parse(id)).orElseThrow();
    }

    private static class_1799 book(Game game, String... ids) {
        // Each id is added at level 1 to a builder started from class_9304.field_49385, and the
        // built set goes onto a new field_8598 stack under field_49643.
        class_9304.class_9305 stored = new class_9304.class_9305(class_9304.field_49385);
        for (String id : ids) {
            stored.method_57547(entry(game, id), 1);
        }
        class_1799 book = new class_1799(class_1802.field_8598);
        book.method_57379(class_9334.field_49643, stored.method_57549());
        return book;
    }

    // The one spell a book holds, checked to be a magic-staff spell at level 1.
    private static String onlySpell(class_1799 book) {
        assertTrue(book.method_31574(class_1802.field_8598));
        class_9304 stored = book.method_57824(class_9334.field_49643);
        assertEquals(1, stored.method_57534().size());
        class_6880<class_1887> only = stored.method_57534().iterator().next();
        assertEquals(1, stored.method_57536(only));
        // Returns the path alone, e.g. fireball for magic-staff:fireball.
        class_2960 id = only.method_40230().orElseThrow().method_29177();
        assertEquals("magic-staff", id.method_12836());
        return id.method_12832();
    }

    // The spells offered in the table's three slots, each checked to be at level 1.
    private static List<String> offers(class_1718 table) {
        List<String> ids = new ArrayList<>();
        for (int slot = 0; slot < 3; slot++) {
            // A slot with no offer adds nothing, so the list can be shorter than three, as in the
            // one-spell and full-staff cases.
            for (class_1889 entry : table.offer(slot)) {
                assertEquals(1, entry.level());
                ids.add(entry.enchantment().method_40230().orElseThrow().method_29177().method_12832());
            }
        }
        return ids;
    }
}
