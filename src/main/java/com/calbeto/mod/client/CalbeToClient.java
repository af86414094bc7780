/*
 * Client-side setup that registers renderers for the mod's entities and the magic table screen,
 * then hooks two end-of-tick handlers and one world-render pass. The tick handlers scatter colored
 * particles around poison clouds and freeze zones near field_1724. They share one Random and act
 * only on ticks where the world time is a multiple of VISUAL_INTERVAL. The render pass draws a
 * beam from the player while they use a staff that holds the "laser" spell. It rebuilds the beam's
 * start, direction and length every frame from the camera and a block raycast, so no beam state
 * survives between frames.
 */
package com.calbeto.mod.client;

import com.calbeto.mod.ModEntities;
import com.calbeto.mod.ModItems;
import com.calbeto.mod.ModScreenHandlers;
import com.calbeto.mod.spell.FreezeZoneEntity;
import com.calbeto.mod.spell.PoisonCloudEntity;

import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_6344;
import net.minecraft.class_638;
import net.minecraft.class_822;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class CalbeToClient implements ClientModInitializer {

    /**
     * The counts are fixed for each zone and each burst, whatever the zone's size, so a larger
     * zone looks sparser: 55 + 45 gives 100 spawns per zone per burst.
     */
    private static final int INTERIOR_PARTICLES = 55;  // внутри зоны
    private static final int BORDER_PARTICLES = 45;     // только по контуру

    /**
     * Must stay positive, because both tick handlers compute tick % VISUAL_INTERVAL, which throws
     * for zero; with 2, only even world ticks spawn particles.
     */
    private static final int VISUAL_INTERVAL = 2; // интервал в тиках между вспышками частиц

    /**
     * Each constant pairs an RGB vector, 0 to 1 per channel, with a float and is passed directly
     * as the particle to method_8406; spawnRandomFreezeParticle and spawnFreezeBoundaryParticle
     * pick among them.
     */
    private static final class_2390 ICE_LIGHT = new class_2390(
            new Vector3f(0.65f, 0.88f, 1.0f), 0.65f);
    private static final class_2390 ICE_MID = new class_2390(
            new Vector3f(0.35f, 0.72f, 1.0f), 0.6f);
    private static final class_2390 ICE_BLUE = new class_2390(
            new Vector3f(0.15f, 0.5f, 1.0f), 0.55f);

    /**
     * Picked by a weighted roll in tickPoisonCloudParticles, from lightest (most common) to
     * darkest (rarest).
     */
    private static final class_2390 POISON_LIGHT = new class_2390(
            new Vector3f(0.75f, 1.0f, 0.2f), 0.65f);
    private static final class_2390 POISON_MID = new class_2390(
            new Vector3f(0.35f, 0.75f, 0.08f), 0.55f);
    private static final class_2390 POISON_DARK = new class_2390(
            new Vector3f(0.15f, 0.42f, 0.03f), 0.45f);

    /**
     * Shared by every particle method for angles, offsets and colour rolls.
     */
    private final Random random = new Random();

    // Параметры лазера
    private static final class_2960 LASER_BEAM_TEXTURE = class_2960.method_60655("minecraft", "textures/entity/beacon_beam.png");
    /**
     * A plain RGB value with no alpha byte, passed unchanged as the beam color.
     */
    private static final int LASER_COLOR = 0xFF3030;
    /**
     * Base reach before stacks are added; LASER_MAX_RANGE caps the total, and 32 + sqrt(stacks) *
     * 1.6 reaches 48 only when sqrt(stacks) is at least 10, i.e. stacks is at least 100.
     */
    private static final double LASER_RANGE = 32.0;
    private static final double LASER_MAX_RANGE = 48.0;
    /**
     * In the first-person branch the beam starts this far behind the camera along the view
     * direction; the three THIRD_PERSON values shift the start up, forward along the view and left
     * of the body yaw.
     */
    private static final double FIRST_PERSON_BACK_DISTANCE = 1.25;
    private static final double THIRD_PERSON_HEIGHT = 1.1;
    private static final double THIRD_PERSON_FORWARD = 0.45;
    private static final double THIRD_PERSON_LEFT = 0.3;

    @Override
    public void onInitializeClient() {
        // LASER_BEAM, BUBBLE_ZONE and FREEZE_ZONE all get class_6344::new; the freeze zone's
        // visible effect comes from tickFreezeVisuals instead.
        EntityRendererRegistry.register(ModEntities.MAGIC_FIREBALL, MagicFireballRenderer::new);
        WorldRenderEvents.AFTER_ENTITIES.register(PoisonCloudWorldRenderer::render);
        EntityRendererRegistry.register(ModEntities.LASER_BEAM, class_6344::new);
        EntityRendererRegistry.register(ModEntities.ROCK_PROJECTILE, RockProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.BUBBLE_PROJECTILE, BubbleProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.FREEZE_PROJECTILE, FreezeProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.VIOLET_PULSE, VioletPulseRenderer::new);
        EntityRendererRegistry.register(ModEntities.BUBBLE_ZONE, class_6344::new);
        EntityRendererRegistry.register(ModEntities.FREEZE_ZONE, class_6344::new);
        EntityRendererRegistry.register(ModEntities.POISON_CLOUD, PoisonCloudRenderer::new);

        // Both handlers run at the end of every client tick and do their own throttling against
        // VISUAL_INTERVAL.
        ClientTickEvents.END_CLIENT_TICK.register(this::tickFreezeVisuals);
        ClientTickEvents.END_CLIENT_TICK.register(this::tickPoisonCloudParticles);

        WorldRenderEvents.AFTER_ENTITIES.register(this::renderLaser);

        // Binds the MAGIC_TABLE handler type to MagicTableScreen, whose (handler, inventory,
        // title) constructor matches the factory.
        class_3929.method_17542(
                ModScreenHandlers.MAGIC_TABLE,
                MagicTableScreen::new
        );
    }

    private void renderLaser(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        // No player or world means there is nothing to draw, for example before a world is joined.
        if (client.field_1724 == null || client.field_1687 == null) return;

        // Проверяем, идет ли использование предмета
        if (!client.field_1724.method_6115()) return;

        // Получаем активную руку
        class_1268 hand = client.field_1724.method_6058();
        class_1799 stack = client.field_1724.method_5998(hand);
        
        // Проверяем, является ли предмет посохом
        if (!(stack.method_7909() instanceof ModItems.CalbeToItem)) return;

        // Проверяем, есть ли у посоха заклинание лазера
        int stacks = ModItems.CalbeToItem.getSpellStacks(stack, "laser");
        if (stacks <= 0) return;
        // Clamped so that the range and radius formulas below never see more than
        // MAX_SPELL_STACKS.
        stacks = Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks);

        class_4587 matrices = context.matrixStack();
        class_4597 vertexConsumers = context.consumers();
        // If the render context supplies no matrix stack or vertex consumers, the beam is skipped
        // for this frame.
        if (matrices == null || vertexConsumers == null) return;

        float tickDelta = context.tickCounter().method_60637(true);

        // The look direction comes from rotating -Z by the camera rotation; copying into a new
        // Quaternionf keeps transform from changing the camera's own rotation.
        Quaternionf cameraRotation = new Quaternionf(context.camera().method_23767());
        Vector3f forwardBasis = new Vector3f(0, 0, -1);
        cameraRotation.transform(forwardBasis);
        class_243 direction = new class_243(forwardBasis.x(), forwardBasis.y(), forwardBasis.z()).method_1029();

        class_243 playerPos = client.field_1724.method_30950(tickDelta);
        class_243 start;

        // Beam origin depends on the perspective setting: the branch equal to
        // class_5498.field_26664 anchors on the camera, and the other anchors on the interpolated
        // player position.
        if (client.field_1690.method_31044() == class_5498.field_26664) {
            class_243 cameraPos = context.camera().method_19326();
            start = cameraPos.method_1020(direction.method_1021(FIRST_PERSON_BACK_DISTANCE));
        } else {
            // Yaw is in degrees; at yaw 0, right is (1, 0, 0), so left is (-1, 0, 0) and the start
            // moves 0.3 toward -X.
            double yawRad = Math.toRadians(client.field_1724.method_5705(tickDelta));
            class_243 right = new class_243(Math.cos(yawRad), 0.0, Math.sin(yawRad));
            class_243 left = right.method_1021(-1);
            start = playerPos
                    .method_1031(0, THIRD_PERSON_HEIGHT, 0)
                    .method_1019(direction.method_1021(THIRD_PERSON_FORWARD))
                    .method_1019(left.method_1021(THIRD_PERSON_LEFT));
        }

        // Example: 4 stacks give 32 + 2 * 1.6 = 35.2 blocks, which is under the 48 cap.
        double range = LASER_RANGE + (Math.sqrt(stacks) * 1.6);
        range = Math.min(LASER_MAX_RANGE, range);

        class_243 rayStart;
        class_243 rayEnd;
        if (client.field_1690.method_31044() == class_5498.field_26664) {
            rayStart = context.camera().method_19326();
            rayEnd = rayStart.method_1019(direction.method_1021(range));
        } else {
            rayStart = start;
            rayEnd = start.method_1019(direction.method_1021(range));
        }
        
        // A block-only raycast, with field_1724 passed as the entity argument.
        class_3965 blockHit = client.field_1687.method_17742(new class_3959(
                rayStart,
                rayEnd,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                client.field_1724
        ));

        class_243 end = rayEnd;
        // The end snaps to the hit point only for the field_1332 result type; otherwise the beam
        // runs to the full range.
        if (blockHit.method_17783() == class_239.class_240.field_1332) {
            end = blockHit.method_17784();
        }

        // Rendering here is camera-relative, so both endpoints are shifted by the camera position
        // before the distance is measured.
        class_243 cameraPos = context.camera().method_19326();
        class_243 local = start.method_1020(cameraPos);
        class_243 localEnd = end.method_1020(cameraPos);
        double localLength = local.method_1022(localEnd);
        if (localLength <= 0.01) {
            return;
        }
        // The beam height is whole blocks, rounded up: 35.2 gives 36, and the result is never
        // below 1.
        int length = Math.max(1, (int) Math.ceil(localLength));

        // t maps stacks 1..100 onto 0..1 and is clamped. At 1 stack the radii are 0.035 inner and
        // 0.10 outer; at 50 stacks t is 49/99, about 0.495, giving about 0.072 and 0.209; at 100
        // stacks they are 0.11 and 0.32.
        float t = (stacks - 1) / 99.0f;
        t = Math.max(0.0f, Math.min(1.0f, t));
        float innerRadius = 0.035f + (t * 0.075f);
        float outerRadius = 0.10f + (t * 0.22f);

        // rotateX(-90°) sends local +Y to -Z, and the camera rotation then sends -Z to the forward
        // direction, so local +Y runs along the beam.
        Quaternionf rotation = new Quaternionf(cameraRotation);
        rotation.rotateX(-(float) Math.PI / 2.0f);

        // Push and pop must stay paired; no return occurs between them, so the stack is restored
        // on every path that draws.
        matrices.method_22903();
        matrices.method_22904(local.field_1352, local.field_1351, local.field_1350);
        matrices.method_22907(rotation);

        class_822.method_3545(
                matrices,
                vertexConsumers,
                LASER_BEAM_TEXTURE,
                tickDelta,
                1.0f,
                client.field_1687.method_8510(),
                0,
                length,
                LASER_COLOR,
                innerRadius,
                outerRadius
        );

        matrices.method_22909();
    }

    /**
     * Clouds within 48 blocks of field_1724's box each get count particles, with count =
     * clamp(round(6 + 0.9r), 6, 24); for example radius 5 gives round(10.5) = 11, and any radius
     * of 20 or more gives 24.
     */
    private void tickPoisonCloudParticles(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return;
        long tick = client.field_1687.method_8510();
        if (tick % VISUAL_INTERVAL != 0) return;

        for (PoisonCloudEntity cloud : client.field_1687.method_8390(PoisonCloudEntity.class,
                client.field_1724.method_5829().method_1014(48.0), entity -> entity.method_5805())) {
            double r = cloud.getRadius();
            int count = Math.max(6, Math.min(24, (int) Math.round(6.0 + r * 0.9)));
            for (int i = 0; i < count; i++) {
                double angle = random.nextDouble() * Math.PI * 2.0;
                // Taking the square root of a uniform sample spreads points evenly over the area
                // of a disk of radius 0.9r, instead of bunching them at the center.
                double dist = Math.sqrt(random.nextDouble()) * r * 0.9;
                double ox = Math.cos(angle) * dist;
                double oz = Math.sin(angle) * dist;
                // Heights fall between 0.05 and 1.05 above the cloud's position.
                double oy = 0.05 + random.nextDouble() * 1.0;
                float roll = random.nextFloat();
                class_2390 particle;
                // The colour weights are 55% light, 33% mid (0.55 to 0.88) and 12% dark.
                if (roll < 0.55f) {
                    particle = POISON_LIGHT;
                } else if (roll < 0.88f) {
                    particle = POISON_MID;
                } else {
                    particle = POISON_DARK;
                }
                client.field_1687.method_8406(particle, cloud.method_23317() + ox, cloud.method_23318() + oy, cloud.method_23321() + oz, 0.0, 0.015, 0.0);
            }
        }
    }

    /**
     * Zones are scanned within 64 blocks of the player, with no filter; each zone is asked through
     * shouldSpawnClientVisuals, but only on ticks that passed the VISUAL_INTERVAL check.
     */
    private void tickFreezeVisuals(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return;
        long tick = client.field_1687.method_8510();
        if (tick % VISUAL_INTERVAL != 0) return;

        for (FreezeZoneEntity zone : client.field_1687.method_8390(FreezeZoneEntity.class,
                client.field_1724.method_5829().method_1014(64), e -> true)) {

            if (!zone.shouldSpawnClientVisuals(tick)) continue;
            spawnFreezeVisual(client.field_1687, zone);
        }
    }

    /**
     * Each point is built in the zone's own frame as base + forward * dist + right * x + up * y.
     * The box starts at base and extends length forward, and is centered on base across width and
     * height.
     */
    private void spawnFreezeVisual(class_638 world, FreezeZoneEntity zone) {
        class_243 base = zone.method_19538();
        class_243 forward = zone.getZoneDirection();
        class_243 right = zone.getZoneRight();
        class_243 up = zone.getZoneUp();

        double length = zone.getZoneLength();
        double width = zone.getZoneWidth();
        double height = zone.getZoneHeight();

        // === ЧАСТИЦЫ ВНУТРИ ЗОНЫ ===
        for (int i = 0; i < INTERIOR_PARTICLES; i++) {
            double dist = random.nextDouble() * length;
            double rx = (random.nextDouble() - 0.5) * width;
            double ry = (random.nextDouble() - 0.5) * height;
            class_243 pos = base
                    .method_1019(forward.method_1021(dist))
                    .method_1019(right.method_1021(rx))
                    .method_1019(up.method_1021(ry));

            spawnRandomFreezeParticle(world, pos);
        }

        // === ЧАСТИЦЫ НА ГРАНИЦЕ ===
        for (int i = 0; i < BORDER_PARTICLES; i++) {
            double dist = random.nextDouble() * length;

            double ex, ey;
            // Sides 0 and 1 are the faces at -width/2 and +width/2 along right; sides 2 and 3 are
            // the faces at -height/2 and +height/2 along up. The end caps at dist 0 and length get
            // no outline points.
            int side = random.nextInt(4);
            switch (side) {
                case 0 -> { ex = -width / 2; ey = (random.nextDouble() - 0.5) * height; }
                case 1 -> { ex = width / 2; ey = (random.nextDouble() - 0.5) * height; }
                case 2 -> { ex = (random.nextDouble() - 0.5) * width; ey = -height / 2; }
                default -> { ex = (random.nextDouble() - 0.5) * width; ey = height / 2; }
            }

            class_243 pos = base
                    .method_1019(forward.method_1021(dist))
                    .method_1019(right.method_1021(ex))
                    .method_1019(up.method_1021(ey));

            spawnFreezeBoundaryParticle(world, pos);
        }
    }

    /**
     * Interior colour weights are 60% class_2398.field_28013 drifting down, 27% ICE_LIGHT and 13%
     * ICE_MID, both drifting up.
     */
    private void spawnRandomFreezeParticle(class_638 world, class_243 pos) {
        float roll = random.nextFloat();
        if (roll < 0.60f) {
            world.method_8406(class_2398.field_28013,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    0, -0.01, 0);
        } else if (roll < 0.87f) {
            world.method_8406(ICE_LIGHT,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    0, 0.01, 0);
        } else {
            world.method_8406(ICE_MID,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    0, 0.01, 0);
        }
    }

    /**
     * Border colour weights are 70% ICE_MID, 20% ICE_BLUE and 10% class_2398.field_28013; the
     * darker colours mark the outline.
     */
    private void spawnFreezeBoundaryParticle(class_638 world, class_243 pos) {
        float roll = random.nextFloat();
        if (roll < 0.70f) {
            world.method_8406(ICE_MID,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    0, 0.01, 0);
        } else if (roll < 0.90f) {
            world.method_8406(ICE_BLUE,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    0, 0.01, 0);
        } else {
            world.method_8406(class_2398.field_28013,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    0, -0.01, 0);
        }
    }
}
