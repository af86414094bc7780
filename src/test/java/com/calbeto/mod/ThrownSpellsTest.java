/*
 * Drives the thrown and area spells end to end. Each test boots a fresh game, gives the player a
 * diamond staff through /staff, holds use for a few ticks, then advances the world and reads
 * entity state back. The private helpers at the bottom gather entities of one type from the world
 * list and map them to rock sizes, health or the remaining duration of class_1294.field_5909.
 * Every expected list therefore follows the world's entity order.
 */
package com.calbeto.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbeto.mod.spell.BubbleProjectileEntity;
import com.calbeto.mod.spell.BubbleZoneEntity;
import com.calbeto.mod.spell.FreezeProjectileEntity;
import com.calbeto.mod.spell.FreezeZoneEntity;
import com.calbeto.mod.spell.RockProjectileEntity;
import com.calbeto.mod.spell.VioletPulseEntity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1642;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

import standin.Game;

/**
 * Rock throw, bubble, freeze and violet pulse through the player's use loop in the launcher's world
 * (zombies 3, 5.4 and 7.3 blocks ahead), and the bubble and freeze projectiles through their public calls.
 */
class ThrownSpellsTest {
    @Test
    void rockThrowHitsTheFloorAndTheZombieAheadAndKnocksItBack() {
        Game game = TestGame.boot();
        TestGame.staff(game, "diamond rock_throw 25");
        TestGame.use(game, 1);
        // One pulse at 25 stacks throws five rocks: one of size 3, then four of size 1. They are
        // read before any tick moves them.
        List<RockProjectileEntity> rocks = all(game, RockProjectileEntity.class);
        assertEquals(List.of(3, 1, 1, 1, 1), sizes(rocks));
        // Captured before ticking, so the same three zombies are checked afterwards. The first in
        // the list is the one 3 blocks ahead, as the violet pulse test also relies on.
        List<class_1642> zombies = all(game, class_1642.class);

        game.tick(5);
        assertTrue(rocks.stream().allMatch(class_1297::isRemoved));
        // The big rock, 1.65 wide, reaches the zombie before the floor it lands on and hits it for 8;
        // the upper ring rock hits it for 8. Each pushes it away by 6.
        assertEquals(List.of(4.0F, 20.0F, 20.0F), healths(zombies));
        assertTrue(zombies.get(0).method_23321() > 20.0, "knocked back along +Z");
    }

    @Test
    void rockSizesRingsAndCooldownFollowStacks() {
        // Rock size grows with stacks: one stack throws a single rock of size 0, ten stacks a
        // single rock of size 1, and neither adds ring rocks.
        assertEquals(List.of(0), rocksThrown(1, 1));
        assertEquals(List.of(1), rocksThrown(10, 1));
        // No cooldown below 50 stacks: pulses 0 and 5 both throw.
        assertEquals(List.of(3, 1, 1, 1, 1, 3, 1, 1, 1, 1), rocksThrown(25, 10));
        // 10 ticks from 50 stacks: pulse 5 is skipped, pulse 10 throws again.
        assertEquals(Collections.nCopies(14, 3), rocksThrown(50, 11));
        // 20 ticks at 100: pulses 5 to 15 are skipped.
        assertEquals(List.of(9, 3, 3, 3, 3, 3, 3, 9, 3, 3, 3, 3, 3, 3), rocksThrown(100, 21));
    }

    @Test
    void heavyMobsTakeAQuarterOfTheSplashAndLessKnockback() {
        Game game = TestGame.boot();
        class_1642 target = spawn(game, new class_1642(class_1299.ZOMBIE, game.world), 20.5, 24.5);
        class_1642 zombie = spawn(game, new class_1642(class_1299.ZOMBIE, game.world), 21.5, 26.0);
        class_1439 golem = spawn(game, new class_1439(class_1299.IRON_GOLEM, game.world), 19.5, 26.0);
        // Built by hand so that its start, its velocity (0, 0, 2) and its setup arguments are
        // exact. In 2 ticks it covers 4 blocks, from z 20.5 to the target at 24.5.
        RockProjectileEntity rock = new RockProjectileEntity(ModEntities.ROCK_PROJECTILE, game.world);
        rock.method_5808(20.5, 1.0, 20.5, 0.0F, 0.0F);
        rock.setup(game.player, new class_243(0.0, 0.0, 2.0), 25, 3, false);
        game.world.method_8649(rock);

        game.tick(2);
        assertTrue(rock.isRemoved());
        // The target drops from 20 to 12 and the zombie beside it to 16, while the golem is
        // expected at 98.
        assertEquals(12.0F, target.getHealth());
        assertEquals(16.0F, zombie.getHealth());
        assertEquals(98.0F, golem.getHealth());
        class_243 pushed = zombie.method_18798();
        class_243 heavy = golem.method_18798();
        // The zombie is pushed 6 sideways and 0.2 up; the golem gets 0.75 and 0.08, one eighth and
        // two fifths of those.
        assertEquals(6.0, Math.hypot(pushed.field_1352, pushed.field_1350), 1e-9);
        assertEquals(0.2, pushed.field_1351, 1e-9);
        assertEquals(0.75, Math.hypot(heavy.field_1352, heavy.field_1350), 1e-9);
        assertEquals(0.08, heavy.field_1351, 1e-9);
    }

    @Test
    void bubbleZoneSpawnsAheadAndHurtsTheMobsInItThreeTimes() {
        Game game = TestGame.boot();
        TestGame.staff(game, "diamond bubble 4");
        TestGame.use(game, 1);
        BubbleZoneEntity zone = all(game, BubbleZoneEntity.class).get(0);
        // The expected spot is 0.8 along method_5828(1.0F) from method_33571, compared by
        // distance.
        class_243 ahead = game.player.method_33571().method_1019(game.player.method_5828(1.0F).method_1021(0.8));
        assertEquals(0.0, zone.method_19538().method_1022(ahead), 1e-9);

        game.tick(15);
        assertTrue(zone.isRemoved());
        // A 6x6 cross-section holds all three zombies; 2 * sqrt(4) on lifetime ticks 1, 6 and 11.
        assertEquals(List.of(8.0F, 8.0F, 8.0F), healths(all(game, class_1642.class)));
        // The caster stays at full health even though the zone spawns right in front of it.
        assertEquals(20.0F, game.player.getHealth());
    }

    @Test
    void freezeZoneSlowsTheMobsInTheLookDirectionAndWaitsFortyTicks() {
        Game game = TestGame.boot();
        List<class_1642> ahead = all(game, class_1642.class);
        class_1642 behind = spawn(game, new class_1642(class_1299.ZOMBIE, game.world), 0.5, -3.5);
        TestGame.staff(game, "diamond freeze 4");

        // A set, because the same zone entity is seen on many ticks. It also keeps zones that are
        // already removed, so it counts casts rather than live zones.
        Set<FreezeZoneEntity> zones = new HashSet<>();
        game.player.useItem(class_1268.field_5808);
        for (int tick = 1; tick <= 41; tick++) {
            game.tick(1);
            zones.addAll(all(game, FreezeZoneEntity.class));
            if (tick == 2) {
                // On the second tick of the hold, each zombie ahead has duration 10, the first
                // also at amplifier 255. The zombie spawned behind at z -3.5 has none.
                assertEquals(List.of(10, 10, 10), slowness(ahead));
                assertEquals(255, ahead.get(0).getStatusEffect(class_1294.field_5909).getAmplifier());
                assertEquals(List.of(0), slowness(List.of(behind)));
            }
        }
        game.player.stopUsingItem();
        // Casts on elapsed ticks 0 and 40 only.
        assertEquals(2, zones.size());
    }

    @Test
    void violetPulseHurtsTheMobsWithinItsRadiusOnce() {
        Game game = TestGame.boot();
        TestGame.staff(game, "diamond violet_pulse 1");
        TestGame.use(game, 1);
        VioletPulseEntity pulse = all(game, VioletPulseEntity.class).get(0);
        // The pulse spawns exactly at the player's position, not ahead of it.
        assertEquals(game.player.method_19538(), pulse.method_19538());

        game.tick(8);
        assertTrue(pulse.isRemoved());
        // Radius 4.5 reaches only the zombie 3 blocks away, for 4; the owner is spared.
        assertEquals(List.of(16.0F, 20.0F, 20.0F), healths(all(game, class_1642.class)));
        assertEquals(20.0F, game.player.getHealth());
    }

    @Test
    void zonesAndPulseGrowWithStacks() {
        // One stack: a 3x3 cross-section holds only the zombie straight ahead (the others are 2 to the side).
        Game game = castOnce("bubble 1", 15);
        // Each bubble hit is 2 * sqrt(1) = 2, so three hits leave 20 - 6 = 14.
        assertEquals(List.of(14.0F, 20.0F, 20.0F), healths(all(game, class_1642.class)));
        game = castOnce("freeze 1", 1);
        // One stack reaches only the zombie ahead, for 10 ticks; at 100 stacks all three get 40.
        assertEquals(List.of(10, 0, 0), slowness(all(game, class_1642.class)));
        game = castOnce("freeze 100", 1);
        assertEquals(List.of(40, 40, 40), slowness(all(game, class_1642.class)));
        // Four stacks: radius 9 reaches every zombie, for 4 + (16 - 1) * 2/13.
        game = castOnce("violet_pulse 4", 1);
        for (float health : healths(all(game, class_1642.class))) {
            // 30/13 is about 2.31, so each zombie ends near 13.69; the 1e-4 tolerance covers float
            // rounding.
            assertEquals(20.0F - 4.0F - 30.0F / 13.0F, health, 1e-4);
        }
    }

    @Test
    void bubbleProjectileFliesToItsTargetParksAndHurtsEveryTenTicks() {
        Game game = TestGame.boot();
        List<class_1642> zombies = all(game, class_1642.class);
        // Placed 5.9 blocks short of its target. At 1.2 per tick it is at 1.9 after four ticks and
        // would pass 3.0 on the fifth, so it parks on the target.
        BubbleProjectileEntity aimed = projectile(game, new BubbleProjectileEntity(ModEntities.BUBBLE_PROJECTILE, game.world), 0.5, -2.9);
        aimed.setTargetPosition(new class_243(0.5, 0.5, 3.0));
        aimed.setDamage(1.5F);
        BubbleProjectileEntity loose = projectile(game, new BubbleProjectileEntity(ModEntities.BUBBLE_PROJECTILE, game.world), -1.5, 5.5);
        // Launched with length 2, yet it moves 1.2 per tick, as does the freeze one launched with
        // length 1, so speed does not follow the vector's length.
        loose.launch(new class_243(2.0, 0.0, 0.0));

        game.tick(4);
        assertEquals(1.9, aimed.method_23321(), 1e-9);
        assertEquals(-1.5 + 4 * 1.2, loose.method_23317(), 1e-9);
        game.tick(1);
        assertEquals(new class_243(0.5, 0.5, 3.0), aimed.method_19538());
        assertEquals(18.5F, zombies.get(0).getHealth());
        game.tick(9);
        assertEquals(18.5F, zombies.get(0).getHealth());
        game.tick(86);
        // Parked on lifetime 5, hits on 5, 15, ... 95; gone at 100. The launched one never parks.
        assertTrue(aimed.isRemoved() && loose.isRemoved());
        // Ten hits of 1.5, on lifetime ticks 5 to 95, take the first zombie from 20 to 5.
        assertEquals(List.of(5.0F, 20.0F, 20.0F), healths(zombies));
    }

    @Test
    void freezeProjectileParksAndSlowsOnceThenExpires() {
        Game game = TestGame.boot();
        List<class_1642> zombies = all(game, class_1642.class);
        FreezeProjectileEntity aimed = projectile(game, new FreezeProjectileEntity(ModEntities.FREEZE_PROJECTILE, game.world), 0.5, -2.9);
        aimed.setTargetPosition(new class_243(0.5, 0.5, 3.0));
        FreezeProjectileEntity loose = projectile(game, new FreezeProjectileEntity(ModEntities.FREEZE_PROJECTILE, game.world), -1.5, 5.5);
        loose.launch(new class_243(0.0, 0.0, -1.0));

        game.tick(5);
        assertEquals(new class_243(0.5, 0.5, 3.0), aimed.method_19538());
        // 5.5 - 6.0 = -0.5 after five ticks toward -z.
        assertEquals(5.5 - 5 * 1.2, loose.method_23321(), 1e-9);
        // Only the zombie at the aimed spot is slowed, for 10 ticks.
        assertEquals(List.of(10, 0, 0), slowness(zombies));
        game.tick(19);
        assertTrue(!aimed.isRemoved() && !loose.isRemoved());
        game.tick(1);
        // Both are gone on the 25th tick, and by then the 10-tick slowness has run out.
        assertTrue(aimed.isRemoved() && loose.isRemoved());
        assertEquals(List.of(0, 0, 0), slowness(zombies));
    }

    private static List<Integer> rocksThrown(int stacks, int ticks) {
        Game game = TestGame.boot();
        // Turns the player with method_36457(-90.0F) before casting. The result includes every
        // rock still in the world after the last use tick.
        game.player.method_36457(-90.0F);
        TestGame.staff(game, "diamond rock_throw " + stacks);
        TestGame.use(game, ticks);
        return sizes(all(game, RockProjectileEntity.class));
    }

    /**
     * Use is held for one tick, then the world ticks again, so the caller's tick count is counted
     * after that first tick.
     */
    private static Game castOnce(String spell, int ticks) {
        Game game = TestGame.boot();
        TestGame.staff(game, "diamond " + spell);
        TestGame.use(game, 1);
        game.tick(ticks);
        return game;
    }

    /**
     * Sets the owner through each class's own setOwner; any type other than these two projectile
     * classes throws ClassCastException.
     */
    private static <T extends class_1297> T projectile(Game game, T entity, double x, double z) {
        entity.method_5808(x, 0.5, z, 0.0F, 0.0F);
        if (entity instanceof BubbleProjectileEntity bubble) {
            bubble.setOwner(game.player);
        } else {
            ((FreezeProjectileEntity) entity).setOwner(game.player);
        }
        game.world.method_8649(entity);
        return entity;
    }

    private static <T extends class_1309> T spawn(Game game, T mob, double x, double z) {
        mob.method_5808(x, 0.0, z, 180.0F, 0.0F);
        game.world.method_8649(mob);
        return mob;
    }

    private static <T> List<T> all(Game game, Class<T> type) {
        return game.world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static List<Integer> sizes(List<RockProjectileEntity> rocks) {
        return rocks.stream().map(RockProjectileEntity::getRockSize).toList();
    }

    private static List<Float> healths(List<? extends class_1309> mobs) {
        return mobs.stream().map(class_1309::getHealth).toList();
    }

    /**
     * A mob without the effect reports 0, so expected lists hold plain zeros instead of nulls.
     */
    private static List<Integer> slowness(List<? extends class_1309> mobs) {
        return mobs.stream().map(mob -> mob.getStatusEffect(class_1294.field_5909))
                .map(effect -> effect == null ? 0 : effect.getDuration()).toList();
    }
}
