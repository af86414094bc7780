/*
 * Boots a game through TestGame for each test, puts spell entities or a staff in use into the
 * server world, ticks so the client world mirrors them, and then inspects what the client
 * produces. It checks which renderer class draws each entity type, which vertices one rendered
 * frame holds per render layer and texture, how many particles appear, and how fast the client
 * player moves while an item is in use. The helpers at the end turn a frame's buffers into vertex
 * lists and measure them. spawn must run before tick, and tick before renderFrame, because every
 * check reads the client side.
 */
package com.calbeto.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbeto.mod.client.BubbleProjectileRenderer;
import com.calbeto.mod.client.FreezeProjectileRenderer;
import com.calbeto.mod.client.MagicFireballRenderer;
import com.calbeto.mod.client.PoisonCloudRenderer;
import com.calbeto.mod.client.RockProjectileRenderer;
import com.calbeto.mod.client.VioletPulseRenderer;
import com.calbeto.mod.spell.BubbleProjectileEntity;
import com.calbeto.mod.spell.BubbleZoneEntity;
import com.calbeto.mod.spell.FreezeProjectileEntity;
import com.calbeto.mod.spell.FreezeZoneEntity;
import com.calbeto.mod.spell.LaserBeamEntity;
import com.calbeto.mod.spell.MagicFireballEntity;
import com.calbeto.mod.spell.PoisonCloudEntity;
import com.calbeto.mod.spell.RockProjectileEntity;
import com.calbeto.mod.spell.VioletPulseEntity;

import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5498;
import net.minecraft.class_6344;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

import standin.Game;

class ClientTest {
    private static final class_2960 SQUARE = class_2960.method_60655("magic-staff", "textures/particle/poison_cloud_square.png");
    private static final class_2960 BEAM = class_2960.method_60655("minecraft", "textures/entity/beacon_beam.png");

    @Test
    void eachEntityTypeIsDrawnByItsRegisteredRenderer() {
        Game game = TestGame.boot();
        // Each entity goes to its own spot, a few blocks apart, so the vertices they draw never
        // overlap.
        spawn(game, new MagicFireballEntity(ModEntities.MAGIC_FIREBALL, game.world), 10.5, 5, 10.5);
        RockProjectileEntity rock = new RockProjectileEntity(ModEntities.ROCK_PROJECTILE, game.world);
        // The rock gets 9 as one of its setup numbers; the cube check below expects a cube with
        // side 9.
        rock.setup(null, new class_243(0, 0, 1), 5, 9, false);
        spawn(game, rock, -10.5, 5, 10.5);
        spawn(game, new BubbleProjectileEntity(ModEntities.BUBBLE_PROJECTILE, game.world), 0.5, 5, 10.5);
        spawn(game, new FreezeProjectileEntity(ModEntities.FREEZE_PROJECTILE, game.world), 0.5, 5, 12.5);
        spawn(game, new VioletPulseEntity(ModEntities.VIOLET_PULSE, game.world), 5.5, 5, 12.5);
        spawn(game, new BubbleZoneEntity(ModEntities.BUBBLE_ZONE, game.world), 5.5, 5, 14.5);
        spawn(game, new FreezeZoneEntity(ModEntities.FREEZE_ZONE, game.world), -5.5, 5, 14.5);
        PoisonCloudEntity cloud = new PoisonCloudEntity(ModEntities.POISON_CLOUD, game.world);
        cloud.setup(game.player, 2.5, 40, 1.0F);
        spawn(game, cloud, -5.5, 5, 20.5);
        game.tick(1);
        // Counts every entity the client world holds, which is more than the eight spawned here.
        assertEquals(11, game.clientWorld().getEntities().size());

        // Paired by index with the list of types below, so both lists must keep the same length
        // and order; class_6344 stands for the types that draw nothing of their own.
        List<Class<?>> renderers = List.of(MagicFireballRenderer.class, class_6344.class, RockProjectileRenderer.class,
                BubbleProjectileRenderer.class, FreezeProjectileRenderer.class, VioletPulseRenderer.class,
                class_6344.class, class_6344.class, PoisonCloudRenderer.class);
        List<class_1299<?>> types = List.of(ModEntities.MAGIC_FIREBALL, ModEntities.LASER_BEAM, ModEntities.ROCK_PROJECTILE,
                ModEntities.BUBBLE_PROJECTILE, ModEntities.FREEZE_PROJECTILE, ModEntities.VIOLET_PULSE,
                ModEntities.BUBBLE_ZONE, ModEntities.FREEZE_ZONE, ModEntities.POISON_CLOUD);
        for (int i = 0; i < types.size(); i++) {
            // assertSame on the class object means a subclass of the expected renderer fails too.
            assertSame(renderers.get(i), game.client.rendererFor(types.get(i)).getClass());
        }

        class_4597 frame = game.client.renderFrame(0.0F);
        // The fireball: its fire charge sprite at 0.85; the rock: a cobblestone cube scaled 9 with its shadow;
        // the cloud: its ground square. Nothing else draws (the laser beam is drawn for the player in use).
        List<class_4588.Vertex> sprite = layer(frame, "entity_cutout", class_2960.method_60655("minecraft", "textures/item/fire_charge.png"));
        assertEquals(4, sprite.size());
        // A square with side 0.85 spans its diagonal, 0.85 × √2 ≈ 1.202.
        assertEquals(0.85 * Math.sqrt(2), span(sprite), 1e-3);
        List<class_4588.Vertex> cube = layer(frame, "solid", class_2960.method_60655("minecraft", "textures/block/cobblestone.png"));
        // Six faces of four vertices each.
        assertEquals(24, cube.size());
        // A cube with side 9 spans its space diagonal, 9 × √3 ≈ 15.588.
        assertEquals(9 * Math.sqrt(3), span(cube), 1e-3);
        assertEquals(4, frame.vertexCount("entity_shadow"));
        assertEquals(4, layer(frame, "entity_translucent", SQUARE).size());
        // 4 sprite + 24 cube + 4 shadow + 4 square = 36, so no other buffer in the frame holds a
        // vertex.
        assertEquals(36, frame.totalVertexCount());
    }

    @Test
    void theLaserRunsFromTheCameraOrTheHandToTheBlockWithItsRadiusByStacks() {
        Game game = TestGame.boot();
        TestGame.staff(game, "gold laser 10");
        // A pitch of zero keeps the beam level with the stone placed at the player's height.
        game.player.method_36457(0.0F);
        class_2338 wall = new class_2338(0, 1, 6);
        game.world.setBlockState(wall, class_2246.STONE.method_9564());
        game.player.useItem(class_1268.field_5808);
        // One tick lets the client world receive the beam entity.
        game.tick(1);
        // The client keeps its copy of the beam while the server does.
        assertTrue(game.clientWorld().getEntities().stream().anyMatch(entity -> entity instanceof LaserBeamEntity));

        // First person: from 1.25 behind the camera to the wall 5.5 ahead, rounded up to 7 blocks.
        List<class_4588.Vertex> inner = layer(game.client.renderFrame(0.0F), "beacon_beam", BEAM);
        // Sixteen vertices make up the beam's inner layer in this frame.
        assertEquals(16, inner.size());
        // The length is 5.75 − (−1.25) = 7, the 6.75 blocks from the start to the wall rounded up.
        assertBeam(inner, 0.0, 0.0, -1.25, 5.75);
        // With 10 stacks, t = (10 − 1) / 99 ≈ 0.0909.
        float t = 9 / 99.0F;
        // The inner radius is 0.035 + 0.0909 × 0.075 ≈ 0.0418; radius() measures to a corner of
        // the square cross-section, so it is multiplied by √2, giving ≈ 0.0591.
        assertEquals((0.035 + t * 0.075) * Math.sqrt(2), radius(inner, 0.0, 0.0), 1e-4);
        List<class_4588.Vertex> outer = layer(game.client.lastFrame(), "beacon_beam_translucent", BEAM);
        // The outer layer comes from the same frame through lastFrame(): 0.10 + 0.0909 × 0.22 ≈
        // 0.120, times √2 ≈ 0.170.
        assertEquals((0.10 + t * 0.22) * Math.sqrt(2), radius(outer, 0.0, 0.0), 1e-4);

        // Third person: from the hand (1.1 up, 0.45 ahead, 0.3 aside) to the wall, 6 blocks.
        game.client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
        // The y offset is measured from the camera, so the hand's 1.1 becomes 1.1 − 1.62 = −0.52.
        assertBeam(layer(game.client.renderFrame(0.0F), "beacon_beam", BEAM), -0.3, 1.1 - 1.62, 0.45, 6.45);

        // Without the wall the beam runs its range, 32 + 1.6 * sqrt(10), behind the camera's 1.25.
        game.client.field_1690.setPerspective(class_5498.field_26664);
        game.world.setBlockState(wall, class_2246.AIR.method_9564());
        // The tick comes before rendering so the frame reflects the cleared block.
        game.tick(1);
        // The range is 32 + 1.6 × √10 ≈ 37.06; with the 1.25 behind the camera that gives 38.31,
        // rounded up to 39 blocks, which ends at −1.25 + 39 = 37.75.
        assertBeam(layer(game.client.renderFrame(0.0F), "beacon_beam", BEAM), 0.0, 0.0, -1.25, 37.75);

        game.player.stopUsingItem();
        game.tick(1);
        // Once the use stops and a tick passes, the beam layer holds no vertices.
        assertEquals(0, game.client.renderFrame(0.0F).vertexCount("beacon_beam"));
    }

    @Test
    void zonesAndCloudsSpawnParticlesOnEvenTicksAndEachLivingCloudGetsAFadingSquare() throws Exception {
        Game game = TestGame.boot();
        FreezeZoneEntity zone = new FreezeZoneEntity(ModEntities.FREEZE_ZONE, game.world);
        // The zone is set up with the player as its owner and a direction along +Z, next to the
        // other setup numbers.
        zone.setup(game.player, new class_243(0, 0, 1), 2, 2, 6, 4);
        spawn(game, zone, -10.5, 0, 10.5);
        PoisonCloudEntity cloud = new PoisonCloudEntity(ModEntities.POISON_CLOUD, game.world);
        cloud.setup(game.player, 2.5, 40, 1.0F);
        spawn(game, cloud, 20.5, 0, 20.5);
        // The live list from the client world, so its size grows with each tick that follows.
        List<class_1937.Particle> particles = game.clientWorld().particles();

        game.tick(1);
        // The first tick is odd, so neither entity adds a particle yet.
        assertEquals(0, particles.size());
        // Even tick: 55 + 45 in the zone and round(6 + 0.9 * 2.5) = 8 in the cloud.
        game.tick(1);
        // 55 + 45 + round(6 + 0.9 × 2.5) = 55 + 45 + round(8.25) = 108.
        assertEquals(108, particles.size());

        // The square spans the cloud's radius and fades in over the first eighth of its 40 ticks, out over the last.
        List<class_4588.Vertex> square = layer(game.client.renderFrame(0.0F), "entity_translucent", SQUARE);
        assertEquals(4, square.size());
        // A radius of 2.5 gives a square of side 5, whose diagonal is 5√2 ≈ 7.07.
        assertEquals(5.0 * Math.sqrt(2), span(square), 1e-4);
        // color >>> 24 takes the alpha byte of the packed colour; after two ticks the cloud is
        // still inside its fade-in of 40 / 8 = 5 ticks.
        assertEquals(94, square.get(0).color >>> 24);
        assertEquals(class_4608.field_21444, square.get(0).overlay);
        game.tick(10);
        // Twelve ticks in, the cloud is past its fade-in.
        assertEquals(235, layer(game.client.renderFrame(0.0F), "entity_translucent", SQUARE).get(0).color >>> 24);
        game.tick(26);
        // Thirty-eight ticks in, it is inside its last eighth and fading out.
        assertEquals(94, layer(game.client.renderFrame(0.0F), "entity_translucent", SQUARE).get(0).color >>> 24);
        game.tick(2);
        // At 40 ticks the cloud is gone and the frame draws nothing at all.
        assertEquals(0, game.client.renderFrame(0.0F).totalVertexCount());

        // The texture is a placeholder PNG the mod ships.
        try (InputStream png = ClientTest.class.getClassLoader()
                .getResourceAsStream("assets/" + SQUARE.method_12836() + "/" + SQUARE.method_12832())) {
            // ImageIO.read returns null for bytes it cannot decode, so this checks that the file
            // really is an image.
            assertNotNull(ImageIO.read(png));
        }
    }

    @Test
    void aStaffInUseDoesNotSlowThePlayerButAnotherItemDoes() {
        Game game = TestGame.boot();
        TestGame.staff(game, "gold fireball 1");
        class_746 client = game.clientPlayer();
        // The forward input is set to 1.0 so any slowdown shows as a smaller movementForward.
        client.inputForward = 1.0F;
        game.player.useItem(class_1268.field_5808);
        game.tick(1);
        assertTrue(client.method_6115());
        // Using the staff leaves the full forward input.
        assertEquals(1.0F, client.movementForward);

        game.player.stopUsingItem();
        // A plain item that calls user.method_6019(hand) in method_7836 and reports 32 from
        // method_7881; it gives a second, non-staff item in use to compare against.
        class_1792 food = new class_1792(new class_1792.class_1793()) {
            @Override
            public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
                user.method_6019(hand);
                return class_1271.method_22428(user.method_5998(hand));
            }

            @Override
            public int method_7881(class_1799 stack, class_1309 user) {
                return 32;
            }
        };
        // Overwrites the selected hotbar slot, which held the staff, so the next use takes the
        // food.
        game.player.method_31548().method_5447(game.player.method_31548().selectedSlot, new class_1799(food));
        game.player.useItem(class_1268.field_5808);
        game.tick(1);
        assertTrue(client.method_6115());
        // While another item is in use, forward input drops to 0.2 of its value.
        assertEquals(0.2F, client.movementForward, 1e-6);
    }

    /**
     * Hands the coordinates and two zero angles to method_5808, then adds the entity to the server
     * world; the client only sees it after the next tick.
     */
    private static void spawn(Game game, class_1297 entity, double x, double y, double z) {
        entity.method_5808(x, y, z, 0.0F, 0.0F);
        game.world.method_8649(entity);
    }

    private static List<class_4588.Vertex> layer(class_4597 frame, String name, class_2960 texture) {
        // Buffers are keyed by render layer, built here from a layer name and a texture
        // identifier.
        class_4588 consumer = frame.buffers().get(class_1921.of(name, texture));
        // A layer that drew nothing has no buffer; an empty list makes the count checks fail with
        // 0 instead of a null pointer.
        return consumer == null ? List.of() : consumer.vertices();
    }

    /** The largest distance between two vertices. */
    private static double span(List<class_4588.Vertex> vertices) {
        double max = 0;
        for (class_4588.Vertex a : vertices) {
            for (class_4588.Vertex b : vertices) {
                // Compares every pair, each vertex with itself included, so an empty or
                // single-vertex list gives 0.
                max = Math.max(max, Math.hypot(Math.hypot(a.x - b.x, a.y - b.y), a.z - b.z));
            }
        }
        return max;
    }

    /** The farthest vertex from the line along Z through (x, y). */
    private static double radius(List<class_4588.Vertex> vertices, double x, double y) {
        // Only x and y count, so the result is the beam's distance to a corner of its
        // cross-section; an empty list gives 0.
        return vertices.stream().mapToDouble(v -> Math.hypot(v.x - x, v.y - y)).max().orElse(0);
    }

    /** A beam along +Z (camera-relative) around (x, y), from z0 to z1. */
    private static void assertBeam(List<class_4588.Vertex> beam, double x, double y, double z0, double z1) {
        // The average of x and y is the beam's axis, and the lowest and highest z are its two
        // ends.
        assertEquals(16, beam.size());
        assertEquals(x, beam.stream().mapToDouble(v -> v.x).average().orElseThrow(), 1e-4);
        assertEquals(y, beam.stream().mapToDouble(v -> v.y).average().orElseThrow(), 1e-4);
        assertEquals(z0, beam.stream().mapToDouble(v -> v.z).min().orElseThrow(), 1e-4);
        assertEquals(z1, beam.stream().mapToDouble(v -> v.z).max().orElseThrow(), 1e-4);
    }
}
