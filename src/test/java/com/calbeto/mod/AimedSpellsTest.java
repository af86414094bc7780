/*
 * Checks the aimed spells (pull, poison cloud, lightning and laser) in a booted game with three
 * mobs placed by the boot, covering where each spell lands, which mobs it moves or hurts, and when
 * it refuses to cast. castsAt turns refusal into a yes or no: it advances the world to a given
 * tick, holds use for one tick and compares the staff's mana before and after, so each refused
 * case must leave the mana unchanged. spawn adds extra mobs at floor height, and all filters a
 * world's entity list by class.
 */
package com.calbeto.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbeto.mod.spell.LaserBeamEntity;
import com.calbeto.mod.spell.MagicBossEntity;
import com.calbeto.mod.spell.PoisonCloudEntity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1528;
import net.minecraft.class_1538;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2604;
import net.minecraft.class_3231;

import org.junit.jupiter.api.Test;

import standin.Game;

class AimedSpellsTest {
    /** A mob of the mod's boss kind. */
    static class Boss extends class_1642 implements MagicBossEntity {
        Boss(class_1937 world) {
            // Built as the ZOMBIE type, so it differs from an ordinary mob only by implementing
            // MagicBossEntity.
            super(class_1299.ZOMBIE, world);
        }
    }

    @Test
    void pullDrawsNearMobsTowardTheHitPointAtMostAtTheCapAndLeavesBossesAlone() {
        Game game = TestGame.boot();
        TestGame.staff(game, "gold pull 1");
        List<class_1642> mobs = all(game.world, class_1642.class);
        // Gives the first mob a motion of -6 along z, which makes it the mob already running at
        // the hit point in the check below.
        mobs.get(0).method_18799(new class_243(0, 0, -6));
        List<class_1642> still = List.of(spawn(game, new class_1642(class_1299.ZOMBIE, game.world), 6.5, 8.5),
                spawn(game, new Boss(game.world), -0.5, 4.5));
        class_1528 wither = spawn(game, new class_1528(class_1299.WITHER, game.world), 1.5, 4.5);
        List<class_243> before = mobs.stream().map(class_1297::method_19538).toList();

        TestGame.use(game, 1);

        // The ray meets the floor at z ~ 2.8: the mob there already running at it keeps 35% and is capped at 2.2.
        double dz = mobs.get(0).method_23321() - before.get(0).field_1350;
        assertTrue(dz < -1.5 && dz > -2.2, "dz " + dz);
        // The second mob moves up in x and the third down in x, while both move toward smaller z:
        // each is drawn toward the hit point from its own side.
        assertTrue(mobs.get(1).method_23317() > before.get(1).field_1352 && mobs.get(1).method_23321() < before.get(1).field_1350);
        assertTrue(mobs.get(2).method_23317() < before.get(2).field_1352 && mobs.get(2).method_23321() < before.get(2).field_1350);
        // 8.3 blocks from the point (inside the query cube), a magic boss and a wither stay where they were.
        assertEquals(new class_243(6.5, 0, 8.5), still.get(0).method_19538());
        assertEquals(new class_243(-0.5, 0, 4.5), still.get(1).method_19538());
        assertEquals(new class_243(1.5, 0, 4.5), wither.method_19538());
    }

    @Test
    void poisonCloudLandsOnTheFloorHurtsEveryTenTicksMirrorsToTheClientAndGoes() {
        Game game = TestGame.boot();
        TestGame.staff(game, "gold poison_cloud 25");
        List<class_1642> mobs = all(game.world, class_1642.class);

        TestGame.use(game, 1);
        PoisonCloudEntity cloud = all(game.world, PoisonCloudEntity.class).get(0);
        // The cloud rests 0.05 above the floor at y 0; at 25 stacks its radius is 10 and it lasts
        // 35 ticks.
        assertEquals(0.05, cloud.method_23318(), 1e-9);
        assertEquals(10.0, cloud.getRadius(), 1e-9);
        assertEquals(35, cloud.getMaxLifetime());
        game.tick(1);
        // After one tick the client world holds a copy with the same radius and lifetime, and a
        // copy built from the spawn packet gets them as well.
        PoisonCloudEntity copy = (PoisonCloudEntity) game.clientWorld().getCopy(cloud.getId());
        assertEquals(10.0, copy.getRadius(), 1e-3);
        assertEquals(35, copy.getMaxLifetime());
        PoisonCloudEntity fromPacket = (PoisonCloudEntity) cloud.getType().create(game.clientWorld());
        fromPacket.method_31471((class_2604) cloud.method_18002(new class_3231(cloud)));
        assertEquals(10.0, fromPacket.getRadius(), 1e-3);
        assertEquals(35, fromPacket.getMaxLifetime());

        // Nine ticks after the cast the mob is still unhurt, and the tenth brings the first hit.
        game.tick(8);
        assertEquals(20.0F, mobs.get(2).getHealth());
        game.tick(1);
        float hit = 20.0F - mobs.get(2).getHealth();
        assertTrue(hit > 0);
        // By tick 35 the cloud has hit at 10, 20 and 30, so every mob has lost 3 × hit, the caster
        // has lost nothing, and the cloud has gone from both worlds.
        game.tick(25);
        for (class_1642 mob : mobs) {
            assertEquals(20.0F - 3 * hit, mob.getHealth(), 1e-4);
        }
        assertEquals(20.0F, game.player.getHealth());
        assertTrue(all(game.world, PoisonCloudEntity.class).isEmpty());
        assertTrue(all(game.clientWorld(), PoisonCloudEntity.class).isEmpty());
    }

    @Test
    void lightningStrikesTheHitPointWithExtraBoltsFullOnTheNearestMobAndAThirdOnOthers() {
        Game game = TestGame.boot();
        TestGame.staff(game, "gold lightning 10");
        List<class_1642> mobs = all(game.world, class_1642.class);

        TestGame.use(game, 1);

        List<class_1538> bolts = all(game.world, class_1538.class);
        // Five bolts from 10 stacks, and the first one stands at the hit point.
        assertEquals(5, bolts.size());
        class_243 hit = bolts.get(0).method_19538();
        assertEquals(0.5, hit.field_1352, 1e-9);
        assertEquals(0.0, hit.field_1351, 1e-9);
        // The hit point is where the eye ray at height 1.62 and pitch 35 meets the floor: 1.62 /
        // tan 35° ≈ 2.31 beyond z 0.5, so z ≈ 2.81.
        assertEquals(0.5 + 1.62 / Math.tan(Math.toRadians(35)), hit.field_1350, 1e-3);
        for (class_1538 bolt : bolts) {
            class_243 p = bolt.method_19538();
            // Every bolt lies within 2 + 0.8 × √10 ≈ 4.53 blocks of the hit point horizontally and
            // within 0.2 of the floor.
            assertTrue(Math.hypot(p.field_1352 - hit.field_1352, p.field_1350 - hit.field_1350) <= 2 + 0.8 * Math.sqrt(10));
            assertTrue(Math.abs(p.field_1351) <= 0.2);
        }
        assertTrue(mobs.get(0).isDead());
        // The second mob's last damage is 0.35 of the first mob's, and the third mob stays at full
        // health.
        assertEquals(0.35F * mobs.get(0).getLastDamageTaken(), mobs.get(1).getLastDamageTaken(), 1e-3);
        assertEquals(20.0F, mobs.get(2).getHealth());
    }

    @Test
    void laserBeamSitsAtTheHandHitsTheNearestFullyOthersAt40PercentStopsAtBlocksAndEnds() {
        Game game = TestGame.boot();
        TestGame.staff(game, "gold laser 1");
        game.player.method_36457(0);
        class_1642 first = all(game.world, class_1642.class).get(0);
        class_1642 second = spawn(game, new class_1642(class_1299.ZOMBIE, game.world), 0.3, 5.0);
        class_1642 behindWall = spawn(game, new class_1642(class_1299.ZOMBIE, game.world), 0.3, 8.5);
        // The stone at (0, 1, 6) stands between the second mob at z 5.0 and behindWall at z 8.5.
        game.world.setBlockState(new class_2338(0, 1, 6), class_2246.STONE.method_9564());

        game.player.useItem(class_1268.field_5808);
        game.tick(2);
        List<LaserBeamEntity> beams = all(game.world, LaserBeamEntity.class);
        assertEquals(1, beams.size());
        class_243 at = beams.get(0).method_19538();
        // The beam sits at (0.18, 1.40, 1.05), at the casting hand rather than at the eye.
        assertEquals(0.18, at.field_1352, 1e-6);
        assertEquals(1.40, at.field_1351, 1e-6);
        assertEquals(1.05, at.field_1350, 1e-6);
        game.tick(6);
        // The use pulse 5 ticks in found the beam and cast no second one; 7 updates so far.
        assertEquals(beams, all(game.world, LaserBeamEntity.class));
        game.tick(1);
        // Releasing use removes the beam at once, without a further tick.
        game.player.stopUsingItem();

        assertTrue(all(game.world, LaserBeamEntity.class).isEmpty());
        // Seven updates give 7 × 2.0 = 14 damage to the nearest mob and 7 × 0.8 = 5.6 to the
        // second, 40% of the full amount; the stone keeps behindWall unhurt.
        assertEquals(20.0F - 7 * 2.0F, first.getHealth(), 1e-4);
        assertEquals(20.0F - 7 * 0.8F, second.getHealth(), 1e-4);
        assertEquals(20.0F, behindWall.getHealth());
    }

    @Test
    void pullAndLightningRefuseOnCooldownAndWhenTheRayFindsNoBlockInRange() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "gold pull 1");
        // Each later check uses a time ahead of the current tick, as castsAt needs.
        long t = game.world.method_8510() + 1;
        game.player.method_36457(2);  // the floor is ~46 blocks along the ray: beyond pull's 32, within lightning's 64
        assertFalse(castsAt(game, staff, t));
        game.player.method_36457(35);
        // Pull cast at t + 1 is refused at t + 20 and allowed again at t + 21, a 20-tick wait;
        // lightning's gap below, from t + 101 to t + 141, is 40.
        assertTrue(castsAt(game, staff, t + 1));
        assertFalse(castsAt(game, staff, t + 20));
        assertTrue(castsAt(game, staff, t + 21));

        ModItems.CalbeToItem.setSpellStacks(staff, "pull", 0);
        ModItems.CalbeToItem.setSpellStacks(staff, "lightning", 1);
        // An upward pitch of -30 sends the ray into open air, so it meets no block in range.
        game.player.method_36457(-30);
        assertFalse(castsAt(game, staff, t + 100));
        game.player.method_36457(2);
        assertTrue(castsAt(game, staff, t + 101));
        assertFalse(castsAt(game, staff, t + 140));
        assertTrue(castsAt(game, staff, t + 141));
    }

    @Test
    void poisonCloudRefusesSideFacesHighGroundFloorOutOfRangeAndCooldown() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "gold poison_cloud 1");
        game.world.setBlockState(new class_2338(0, -1, 2), null);
        long t = game.world.method_8510() + 1;
        assertFalse(castsAt(game, staff, t));       // the far side of a hole in the floor, below the feet
        game.world.setBlockState(new class_2338(0, 0, 2), class_2246.STONE.method_9564());
        game.player.method_36457(18);
        assertFalse(castsAt(game, staff, t + 1));   // a block's top face, 1 above the feet
        game.world.setBlockState(new class_2338(0, 0, 2), null);
        game.player.method_36457(10);
        assertFalse(castsAt(game, staff, t + 2));   // floor ~9.3 away, 1 stack reaches 8
        ModItems.CalbeToItem.setSpellStacks(staff, "poison_cloud", 25);
        assertTrue(castsAt(game, staff, t + 3));
        // With 25 stacks the cooldown after the cast at t + 3 runs 60 ticks, so t + 62 is refused
        // and t + 63 is allowed.
        assertFalse(castsAt(game, staff, t + 62));
        assertTrue(castsAt(game, staff, t + 63));
        assertEquals(1, all(game.world, PoisonCloudEntity.class).size());  // the first one is gone by now
    }

    @Test
    void laserRefusesASecondBeamForTheSameHandAndEndsWithoutStaffOrSpell() {
        Game game = TestGame.boot();
        class_1799 staff = TestGame.staff(game, "gold laser 1");
        // An equal staff in the other hand lets the two beams be told apart by their hands.
        game.player.setStackInHand(class_1268.field_5810, staff.method_7972());
        long t = game.world.method_8510() + 1;
        assertTrue(castsAt(game, staff, t));
        // A second cast with the same hand is refused while its beam stands.
        assertFalse(castsAt(game, staff, t + 1));
        game.player.useItem(class_1268.field_5810);
        game.tick(1);
        game.player.stopUsingItem();
        List<LaserBeamEntity> beams = all(game.world, LaserBeamEntity.class);
        // One beam per hand, listed in creation order.
        assertEquals(List.of(class_1268.field_5808, class_1268.field_5810), beams.stream().map(LaserBeamEntity::getHand).toList());

        // Taking laser off the first staff ends only its beam on the next tick; emptying the other
        // hand then ends the second.
        ModItems.CalbeToItem.setSpellStacks(staff, "laser", 0);
        game.tick(1);
        assertEquals(List.of(beams.get(1)), all(game.world, LaserBeamEntity.class));
        game.player.setStackInHand(class_1268.field_5810, class_1799.field_8037);
        game.tick(1);
        assertTrue(all(game.world, LaserBeamEntity.class).isEmpty());
    }

    /** Ticks up to `time`, holding use in its last tick; true when the staff paid mana, i.e. a spell could cast. */
    private static boolean castsAt(Game game, class_1799 staff, long time) {
        // Ticks up to time - 1, so the use itself happens at time; time must be later than the
        // current tick.
        game.tick((int) (time - 1 - game.world.method_8510()));
        int mana = ModItems.CalbeToItem.getCurrentMana(staff);
        TestGame.use(game, 1);
        return ModItems.CalbeToItem.getCurrentMana(staff) < mana;
    }

    private static <T extends class_1297> T spawn(Game game, T mob, double x, double z) {
        // Places the mob at y 0 facing yaw 180 before adding it to the world.
        mob.method_5808(x, 0, z, 180.0F, 0.0F);
        game.world.method_8649(mob);
        return mob;
    }

    private static <T> List<T> all(class_1937 world, Class<T> type) {
        // Keeps the world's own entity order, so index 0 is the earliest of that class.
        return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
