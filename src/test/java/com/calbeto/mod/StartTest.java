/*
 * Smoke tests on a freshly booted game. The first test checks that the mod's registry entries,
 * spell order, loot, trades, commands and two mixin handlers are in place. The second reads the
 * creative group's stacks in order. The third places a zombie and two class_1674 projectiles by
 * hand to see how they react to an explosion and to each other. Each test calls TestGame.boot
 * itself and so starts from its own world.
 */
package com.calbeto.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbeto.mod.spell.SpellRegistry;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1674;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

import standin.Game;

class StartTest {
    /**
     * Expected spell ids in registration order. The first test compares this list with
     * SpellRegistry's key order, and the second uses the same index to find each spell's book, so
     * reordering here means reordering the registrations too.
     */
    private static final List<String> SPELLS = List.of("fireball", "pull", "poison_cloud", "lightning", "laser",
            "rock_throw", "bubble", "freeze", "violet_pulse", "levitation", "repair");

    @Test
    void everyRegistrationLandsAndTheExampleMixinsApply() {
        Game game = TestGame.boot();

        assertSame(ModComponents.SPELL_STACKS, class_7923.field_49658.get(CalbeTo.id("spell_stacks")));
        for (String staff : List.of("magic_staff", "iron_staff", "gold_staff", "diamond_staff", "page_fragment")) {
            // Round trip from id to item and back to id; it passes only if the entry is stored
            // under exactly that id.
            assertEquals(CalbeTo.id(staff), class_7923.field_41178.method_10221(class_7923.field_41178.get(CalbeTo.id(staff))));
        }
        for (String table : List.of("magic_table", "magic_table_2", "magic_table_3", "magic_table_4")) {
            // The cast throws ClassCastException if the id holds another block type; the block
            // item under the same id must then wrap that very block.
            MagicTableBlock block = (MagicTableBlock) class_7923.field_41175.get(CalbeTo.id(table));
            assertSame(block, ((class_1747) class_7923.field_41178.get(CalbeTo.id(table))).getBlock());
        }
        assertSame(ModBlockEntities.MAGIC_TABLE, class_7923.field_41181.get(CalbeTo.id("magic_table")));
        assertSame(ModScreenHandlers.MAGIC_TABLE, class_7923.field_41187.get(CalbeTo.id("magic_table")));
        for (String entity : List.of("magic_fireball", "laser_beam", "rock_projectile", "bubble_projectile",
                "freeze_projectile", "violet_pulse", "bubble_zone", "freeze_zone", "poison_cloud")) {
            assertNotNull(class_7923.field_41177.get(CalbeTo.id(entity)), entity);
        }
        assertEquals(SPELLS, List.copyOf(SpellRegistry.getAll().keySet()));
        // Exactly one pool is expected in this table after boot, so a second pool added there
        // breaks this line.
        assertEquals(1, game.lootTables.get(class_2960.parse("minecraft:chests/simple_dungeon")).pools().size());
        assertFalse(class_3853.factories(class_3852.field_17060, 3).isEmpty());
        assertFalse(class_3853.factories(class_3852.field_17060, 5).isEmpty());
        assertNotNull(game.dispatcher.getRoot().getChild("staff"));
        assertNotNull(game.dispatcher.getRoot().getChild("staffbalance"));

        // The example mixins' empty handlers are merged into their targets.
        assertTrue(hasMixinHandler(MinecraftServer.class), "ExampleMixin");
        assertTrue(hasMixinHandler(class_310.class), "ExampleClientMixin");
        assertNotNull(game.world);
    }

    @Test
    void theItemGroupListsStaffsFragmentAndOneLevelOneBookPerSpell() {
        Game game = TestGame.boot();
        class_1761 group = class_7923.field_44687.get(CalbeTo.id("magic_staff_group"));
        List<class_1799> stacks = group.displayStacks(new class_1761.class_8128(game.registries));

        // Sixteen stacks: the staffs from MAGIC_STAFF at 0 to DIAMOND_STAFF at 3, the page
        // fragment at 4, then one book per SPELLS entry from index 5, so 5 + 11.
        assertEquals(16, stacks.size());
        assertTrue(stacks.get(0).method_31574(ModItems.MAGIC_STAFF));
        assertTrue(stacks.get(3).method_31574(ModItems.DIAMOND_STAFF));
        assertTrue(stacks.get(4).method_31574(ModItems.PAGE_FRAGMENT));
        for (int i = 0; i < SPELLS.size(); i++) {
            var enchantments = stacks.get(5 + i).method_57824(class_9334.field_49643);
            // Only the first entry of the component is read, so a book with extra enchantments
            // would still pass; the cast to class_6880.class_6883 throws if the holder is of
            // another kind.
            class_6880<?> only = enchantments.method_57534().iterator().next();
            assertEquals(CalbeTo.id(SPELLS.get(i)), ((class_6880.class_6883<?>) only).registryKey().method_29177());
            assertEquals(1, enchantments.method_57536(enchantments.method_57534().iterator().next()));
        }
    }

    @Test
    void vanillaFireballsIgnoreExplosionsAndFlyThroughEachOther() {
        Game game = TestGame.boot();
        // The zombie is at z 30.5 and the resting projectile at z 29.5, both on x 30.5, so the
        // explosion at z 30 sits half a block from each.
        class_1642 zombie = new class_1642(class_1299.ZOMBIE, game.world);
        zombie.method_5808(30.5, 0, 30.5, 0, 0);
        game.world.method_8649(zombie);
        class_1674 resting = new class_1674(game.world, 30.5, 0.5, 29.5, class_243.field_1353);
        game.world.method_8649(resting);

        class_1927 explosion = new class_1927(game.world, null, 30.5, 0.5, 30, 1.0F);
        explosion.explode();
        assertTrue(zombie.getHealth() < 20.0F);
        assertFalse(explosion.getAffectedEntities().contains(resting));

        // A second fireball flies along +Z through the resting one and bursts on the zombie.
        zombie.setHealth(20.0F);
        // Cleared together with the health, so the second phase starts from the same state as the
        // first.
        zombie.field_6008 = 0;
        // Starts 3 blocks behind the resting one, moving 1 per tick along +Z, so within 5 ticks
        // its path crosses z 29.5 and reaches the zombie at 30.5.
        class_1674 flying = new class_1674(game.world, 30.5, 0.5, 26.5, new class_243(0, 0, 1.0));
        game.world.method_8649(flying);
        game.tick(5);
        assertFalse(resting.isRemoved());
        assertTrue(flying.isRemoved());
        assertTrue(zombie.getHealth() < 20.0F);
    }

    private static boolean hasMixinHandler(Class<?> target) {
        // A handler counts as merged when any declared method of the target has a name containing
        // "$init"; a handler merged under another name would not be found.
        return Arrays.stream(target.getDeclaredMethods()).map(Method::getName).anyMatch(name -> name.contains("$init"));
    }
}
