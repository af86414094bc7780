/*
 * Exercises casting from a held staff in a booted game: console commands, pulse timing, spell
 * order, mana charges and refunds, the tooltip, fireball flight, levitation, the move of spell
 * enchantments into the spell component, and breaking at zero mana. TestGame.staff builds a staff
 * from a tier followed by pairs of spell and stack count, gives it to the player and returns it;
 * TestGame.use holds use for a number of ticks, and game.run runs a console line and returns its
 * text output.
 */
package com.calbeto.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbeto.mod.spell.MagicFireballEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

import standin.Game;

class CastingTest {
    @Test
    void theConsoleUseLoopShowsFireballsTheHurtMobsAndTheMana() {
        Game game = TestGame.boot();
        // Builds a diamond staff with fireball 10 and repair 25; use 1 then holds use for a single
        // tick.
        game.run("/staff diamond fireball 10 repair 25");
        String first = game.run("use 1");
        assertTrue(first.contains("spawned 5 magic-staff:magic_fireball"), first);
        // Fireball 10 costs 8 and repair 25 gives 13 a pulse, so the staff stays full.
        assertTrue(first.contains("mana: 300/300"), first);

        // Forty ticks with a pulse on every fifth elapsed tick give 8 pulses of 5 orbs each.
        String out = game.run("use 40");
        assertTrue(out.contains("spawned 40 magic-staff:magic_fireball"), out);
        assertTrue(out.contains("mana: 300/300"), out);
        // No mob is listed at 0.50 0.00 3.50 any more, and the one at -1.50 0.00 5.50 shows health
        // below 20.
        assertFalse(out.contains("at 0.50 0.00 3.50"), out);
        assertTrue(out.matches("(?s).*zombie #\\d+ at -1.50 0.00 5.50 health 1?[0-9]\\.\\d/20\\.0.*"), out);
    }

    @Test
    void holdingUseCastsTheCastableSpellsInRegistryOrderAndChargesThem() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "gold violet_pulse 1 bubble 1 fireball 1");
        // The count taken before the cast lets the sublist hold only what this pulse spawned.
        int before = game.world.getEntities().size();
        TestGame.use(game, 1);

        List<String> spawned = new ArrayList<>();
        for (class_1297 entity : game.world.getEntities().subList(before, game.world.getEntities().size())) {
            spawned.add(class_7923.field_41177.method_10221(entity.getType()).method_12832());
        }
        // Spawns follow registry order, fireball then bubble then violet pulse, although the staff
        // lists them the other way round.
        assertEquals(List.of("magic_fireball", "bubble_zone", "violet_pulse"), spawned);
        // The pulse costs 3 in all, which leaves 147 of the gold staff's 150.
        assertEquals(147, ModItems.CalbeToItem.getCurrentMana(staff));
    }

    @Test
    void theTooltipShowsManaStacksAndOneLinePerSpellWithItsCap() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "gold fireball 10 levitation 1");
        // Damage 30 lowers the shown mana to 120 of 150, and the stacks read 11 of 200.
        staff.method_7974(30);
        List<class_2561> lines = new ArrayList<>();
        staff.method_7909().method_7851(staff, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);

        List<String> text = lines.stream().map(class_2561::getString).toList();
        assertEquals(List.of("§7Мана: §f120/150", "§7Стаки: §f11/200"), text.subList(0, 2));
        // Spell lines come in no fixed order, so they are sorted before comparing; each shows its
        // stacks over the cap for that spell on this staff.
        assertEquals(List.of("§7Fireball §f10/100", "§7Levitation §f1/1"), text.subList(2, 4).stream().sorted().toList());
    }

    @Test
    void fireballsSpiralForwardBurstOnTheFirstMobOrBlockAndExpire() {
        Game game = TestGame.boot();
        TestGame.staff(game, "diamond fireball 10");
        game.run("look 180 0");
        TestGame.use(game, 1);
        game.tick(1);
        List<MagicFireballEntity> orbs = fireballs(game);
        // Fireball 10 gives one primary orb and four secondaries circling it 0.55 off the axis at
        // x 0.5.
        assertEquals(4, orbs.stream().filter(MagicFireballEntity::isSecondary).count());
        double axisY = orbs.get(0).method_23318();
        for (MagicFireballEntity orb : orbs) {
            assertTrue(orb.method_23321() < -1.0, "forward");
            double off = Math.hypot(orb.method_23317() - 0.5, orb.method_23318() - axisY);
            assertEquals(orb.isSecondary() ? 0.55 : 0.0, off, 0.05, "spiral radius");
        }
        // Into empty space they end 100 ticks after the cast.
        game.tick(98);
        assertEquals(5, fireballs(game).size());
        game.tick(1);
        assertTrue(fireballs(game).isEmpty());

        // Pitch 35 aims at the floor close by, and two ticks are enough for every orb to burst
        // there.
        game.run("look 180 35");
        TestGame.use(game, 1);
        game.tick(2);
        assertTrue(fireballs(game).isEmpty(), "burst on the floor");

        // The entities at indices 1 to 3 are taken as the near, side and far mobs.
        class_1642 near = (class_1642) game.world.getEntities().get(1);
        class_1642 side = (class_1642) game.world.getEntities().get(2);
        class_1642 far = (class_1642) game.world.getEntities().get(3);
        game.run("look 0 0");
        TestGame.use(game, 1);
        game.tick(3);
        // Aimed along +z, the near mob loses more than the side mob, the far one loses nothing,
        // and field_11221 particles show the burst.
        assertTrue(near.getHealth() < side.getHealth() && side.getHealth() < 20.0F);
        assertEquals(20.0F, far.getHealth());
        assertTrue(count(game.world, class_2398.field_11221) > 0);
    }

    @Test
    void levitationLiftsThePlayerWhileCasting() {
        Game game = TestGame.boot();
        TestGame.staff(game, "iron levitation 1");
        TestGame.use(game, 1);
        class_1293 effect = game.player.getStatusEffect(class_1294.field_5902);
        // One pulse gives amplifier 2 for 10 ticks and emits 4 field_11207 and 2 field_11204
        // particles.
        assertEquals(2, effect.getAmplifier());
        assertEquals(10, effect.getDuration());
        assertEquals(4, count(game.world, class_2398.field_11207));
        assertEquals(2, count(game.world, class_2398.field_11204));

        TestGame.use(game, 40);
        assertTrue(game.player.hasStatusEffect(class_1294.field_5902));
        assertTrue(game.player.method_23318() > 0.5);
        // Eleven idle ticks outlast the 10-tick effect left by the last pulse.
        game.tick(11);
        assertFalse(game.player.hasStatusEffect(class_1294.field_5902));
    }

    @Test
    void repairRestoresManaByItsBandsUpToTheMaximum() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "gold repair 60");
        // Damage 100 leaves 50 of 150 mana.
        staff.method_7974(100);
        // 25 * 0.5 + 25 * 0.25 + 10 * 0.1 = 19.75, rounded to 20 a pulse.
        TestGame.use(game, 6);
        // Six ticks give pulses at elapsed 0 and 5: 50 + 2 × 20 = 90.
        assertEquals(90, ModItems.CalbeToItem.getCurrentMana(staff));
        TestGame.use(game, 16);
        // Sixteen ticks give four more pulses, which would add 80, but mana stops at the 150
        // maximum.
        assertEquals(150, ModItems.CalbeToItem.getCurrentMana(staff));
    }

    @Test
    void pulsesComeOnEveryFifthElapsedTickAndChargeOnlyCastableSpells() {
        Game game = TestGame.boot();
        // Fireball 1 costs 1; freeze 1 costs 1 but then waits 40 ticks, so later pulses charge only the fireball.
        class_1799 staff = TestGame.staff(game, "diamond fireball 1 freeze 1");
        TestGame.use(game, 5);
        // Five ticks hold a single pulse, at elapsed 0, costing fireball 1 and freeze 1: 300 - 2 =
        // 298.
        assertEquals(298, ModItems.CalbeToItem.getCurrentMana(staff));
        TestGame.use(game, 6);
        // Pulses at elapsed 0 and 5 charge only fireball because freeze is still waiting: 298 - 2
        // = 296.
        assertEquals(296, ModItems.CalbeToItem.getCurrentMana(staff));
        TestGame.use(game, 11);
        // Three pulses at elapsed 0, 5 and 10: 296 - 3 = 293.
        assertEquals(293, ModItems.CalbeToItem.getCurrentMana(staff));
    }

    @Test
    void levitationIsChargedByPulseNumberFreeWithin30TicksAndRestartsAfterAGap() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "iron levitation 1");
        // Charged at elapsed 0, 30, 60 and 90 as pulses 1-4: 1 + 1 + 1 + 2.
        TestGame.use(game, 91);
        // 200 - 5 = 195 on the iron staff; the pulses between the charges are free.
        assertEquals(195, ModItems.CalbeToItem.getCurrentMana(staff));
        game.tick(28);
        TestGame.use(game, 1); // 29 ticks after the last charge: free
        assertEquals(195, ModItems.CalbeToItem.getCurrentMana(staff));
        TestGame.use(game, 1); // exactly 30: charged, the count goes on to pulse 5
        // Pulse 5 costs 3: 195 - 3 = 192.
        assertEquals(192, ModItems.CalbeToItem.getCurrentMana(staff));
        game.tick(30);
        TestGame.use(game, 1); // 31: the count restarts at pulse 1
        // Pulse 1 again costs 1: 192 - 1 = 191.
        assertEquals(191, ModItems.CalbeToItem.getCurrentMana(staff));
    }

    @Test
    void aSpellKnownOnlyAsAnEnchantmentMovesIntoTheComponentAtItsCappedLevel() {
        Game game = TestGame.boot();
        class_1799 staff = new class_1799(ModItems.GOLD_STAFF);
        var enchantments = game.registries.method_30530(class_7924.field_41265);
        class_1890.method_57531(staff, editor -> {
            editor.method_57547(enchantments.method_55841(CalbeTo.id("fireball")).get(), 3);
            editor.method_57547(enchantments.method_55841(CalbeTo.id("pull")).get(), 5);
        });
        game.player.method_7270(staff);
        // staff is read back from the hand so the checks below look at the stack the player holds.
        staff = game.player.method_6047();
        TestGame.use(game, 1);

        // Fireball 3 gives 2 orbs and costs 3; pull is capped at 1 stack and costs 1.
        assertEquals(2, fireballs(game).size());
        assertEquals(146, ModItems.CalbeToItem.getCurrentMana(staff));
        assertEquals(Map.of("fireball", 3, "pull", 1), staff.method_57824(ModComponents.SPELL_STACKS));

        // On the stone staff (25 stacks) a level 20 spell keeps all 20: its own level is not other spells' usage.
        class_1799 stone = new class_1799(ModItems.MAGIC_STAFF);
        class_1890.method_57531(stone, editor -> editor.method_57547(enchantments.method_55841(CalbeTo.id("fireball")).get(), 20));
        // Puts the stone staff into the selected slot in place of the gold one.
        game.player.method_31548().method_5447(game.player.method_31548().selectedSlot, stone);
        TestGame.use(game, 1);
        assertEquals(Map.of("fireball", 20), game.player.method_6047().method_57824(ModComponents.SPELL_STACKS));
    }

    @Test
    void theStaffBreaksWhenAPulseLeavesZeroOrLessMana() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "magic fireball 10");
        staff.method_7974(16);
        TestGame.use(game, 1);
        // One 8-mana pulse leaves 1, so the staff survives this time.
        assertEquals(1, ModItems.CalbeToItem.getCurrentMana(staff));
        game.tick(10);
        assertTrue(fireballs(game).isEmpty());

        staff.method_7974(17); // 8 mana, the cost of one pulse
        game.player.useItem(class_1268.field_5808);
        game.tick(1);
        // A pulse that leaves exactly zero breaks the staff: the hand is empty and use has
        // stopped.
        assertTrue(game.player.method_6047().method_7960());
        assertFalse(game.player.method_6115());
        assertEquals(5, fireballs(game).size()); // the breaking pulse still casts
    }

    private static List<MagicFireballEntity> fireballs(Game game) {
        // Collects every MagicFireballEntity in the world's entity order.
        List<MagicFireballEntity> orbs = new ArrayList<>();
        for (class_1297 entity : game.world.getEntities()) {
            if (entity instanceof MagicFireballEntity orb) {
                orbs.add(orb);
            }
        }
        return orbs;
    }

    private static long count(class_1937 world, class_2394 type) {
        // Adds up the count of every emission of the given particle type, not the number of
        // emissions.
        return world.particles().stream().filter(p -> p.type() == type).mapToLong(p -> p.count()).sum();
    }
}
