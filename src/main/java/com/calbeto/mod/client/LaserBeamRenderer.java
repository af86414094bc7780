/*
 * Draws a laser beam entity on the client as a red beacon-style beam that starts near the owner's
 * hand and follows the owner's current look direction rather than the entity's own rotation. The
 * render method finds the owning player in the client world and builds a hand origin from the eye
 * position. It then ray-casts against blocks to clip the beam, scales the width and range by the
 * entity's stack count, and draws inside a rotated matrix frame.
 */
package com.calbeto.mod.client;

import com.calbeto.mod.spell.LaserBeamEntity;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_822;
import net.minecraft.class_897;

import org.joml.Quaternionf;

@Environment(EnvType.CLIENT)
public class LaserBeamRenderer extends class_897<LaserBeamEntity> {

    private static final class_2960 BEAM_TEXTURE = class_2960.method_60655("minecraft", "textures/entity/beacon_beam.png");
    private static final double HAND_FORWARD = 0.55;
    private static final double HAND_SIDE = 0.32;
    private static final double HAND_DOWN = 0.22;
    private static final double VISUAL_BACK_DISTANCE = 2.5;
    private static final float INNER_RADIUS_MIN = 0.035f;
    private static final float INNER_RADIUS_MAX = 0.11f;
    private static final float OUTER_RADIUS_MIN = 0.10f;
    private static final float OUTER_RADIUS_MAX = 0.32f;

    public LaserBeamRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.0f;
    }

    /**
     * Returning true bypasses frustum culling, because the beam can be visible while the entity's
     * own position is off screen.
     */
    @Override
    public boolean method_3933(LaserBeamEntity entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }

    @Override
    public void method_3936(LaserBeamEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return;
        }

        Optional<UUID> ownerUuid = entity.getOwnerUuid();
        if (ownerUuid.isEmpty()) {
            return;
        }

        class_1657 owner = client.field_1687.method_18470(ownerUuid.get());
        if (owner == null) {
            return;
        }

        // Interpolated by tickDelta so the beam follows the owner's view smoothly between ticks.
        class_243 direction = owner.method_5828(tickDelta).method_1029();
        // When the look is near vertical, the reference switches to the x axis so the cross
        // product below never collapses toward zero length.
        class_243 referenceUp = Math.abs(direction.field_1351) < 0.9 ? new class_243(0.0, 1.0, 0.0) : new class_243(1.0, 0.0, 0.0);
        class_243 right = direction.method_1036(referenceUp).method_1029();
        // Off-hand beams are mirrored to the other side of the look direction.
        double sideOffset = entity.isOffHand() ? -HAND_SIDE : HAND_SIDE;
        class_243 handStart = owner.method_33571()
                .method_1019(direction.method_1021(HAND_FORWARD))
                .method_1019(right.method_1021(sideOffset))
                .method_1031(0.0, -HAND_DOWN, 0.0);
        // Drawing starts 2.5 blocks behind the hand, while the block ray-cast below still starts
        // at the hand.
        class_243 visualStart = handStart.method_1020(direction.method_1021(VISUAL_BACK_DISTANCE));

        // Range grows with the square root of stacks: 1 stack gives 33.6 blocks, and 100 stacks
        // gives 32 + 16 = 48, which is the cap.
        double range = Math.min(48.0, 32.0 + Math.sqrt(entity.getStacks()) * 1.6);
        class_243 maxEnd = handStart.method_1019(direction.method_1021(range));
        class_3965 blockHit = client.field_1687.method_17742(new class_3959(handStart, maxEnd, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, owner));
        class_243 end = maxEnd;
        // Only a block hit shortens the beam; a miss keeps the full-range end.
        if (blockHit.method_17783() == class_239.class_240.field_1332) {
            end = blockHit.method_17784();
        }

        double beamLength = visualStart.method_1022(end);
        if (beamLength <= 0.01) {
            return;
        }

        // Height is the length in whole blocks rounded up, and at least 1; for example, a length
        // of 35.2 draws 36.
        int beamHeight = Math.max(1, (int) Math.ceil(beamLength));
        int color = 0xFF3030;
        // Stacks 1 to 100 map to a progress of 0 to 1, clamped. At 50 stacks, progress is 49/99,
        // about 0.49, which gives radii of about 0.072 inner and 0.209 outer.
        float progress = Math.min(1.0f, Math.max(0.0f, (entity.getStacks() - 1) / 99.0f));
        float innerRadius = INNER_RADIUS_MIN + (INNER_RADIUS_MAX - INNER_RADIUS_MIN) * progress;
        float outerRadius = OUTER_RADIUS_MIN + (OUTER_RADIUS_MAX - OUTER_RADIUS_MIN) * progress;
        // Rotates local +y onto the look direction, since the beam is drawn along the matrix's y
        // axis.
        Quaternionf rotation = new Quaternionf().rotationTo(0.0f, 1.0f, 0.0f, (float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);
        class_243 entityPosition = entity.method_19538();
        // The matrix stack is relative to the entity position, so the world-space start is turned
        // into an offset from it.
        class_243 localStart = visualStart.method_1020(entityPosition);

        // The push and the pop keep this translation and rotation from leaking into the parent's
        // rendering.
        matrices.method_22903();
        matrices.method_22904(localStart.field_1352, localStart.field_1351, localStart.field_1350);
        matrices.method_22907(rotation);
        class_822.method_3545(
                matrices,
                vertexConsumers,
                BEAM_TEXTURE,
                tickDelta,
                1.0f,
                client.field_1687.method_8510(),
                0,
                beamHeight,
                color,
                innerRadius,
                outerRadius
        );
        matrices.method_22909();

        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(LaserBeamEntity entity) {
        return BEAM_TEXTURE;
    }
}
