/*
 * Draws each living poison cloud near the local player as one flat, tinted square on the bottom of
 * its bounding box, fading it in and out over the cloud's life. render is the entry point and
 * needs a world render context; it gathers the clouds and derives each square's centre, half-size
 * and alpha. It then moves the matrix stack to that centre relative to the camera and calls
 * drawQuad, which writes four coloured, fully lit vertices for one texture. Nothing is kept
 * between frames except the constant texture and colour.
 */
package com.calbeto.mod.client;

import com.calbeto.mod.CalbeTo;
import com.calbeto.mod.spell.PoisonCloudEntity;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

@Environment(EnvType.CLIENT)
public final class PoisonCloudWorldRenderer {
	private static final class_2960 TEXTURE = CalbeTo.id("textures/particle/poison_cloud_square.png");
	/**
	 * Fixed tint in 0 to 255 channels; ALPHA is the peak opacity, which render scales by the fade
	 * before it reaches drawQuad.
	 */
	private static final int RED = 65;
	private static final int GREEN = 235;
	private static final int BLUE = 35;
	private static final int ALPHA = 235;

	private PoisonCloudWorldRenderer() {
	}

	public static void render(WorldRenderContext context) {
		// A missing world, matrix stack or consumer provider skips the whole frame.
		if (context.world() == null || context.matrixStack() == null || context.consumers() == null) {
			return;
		}

		class_310 client = class_310.method_1551();
		// The search box is built around the local player, so with no player there is nothing to
		// centre it on.
		if (client.field_1724 == null) {
			return;
		}

		class_4587 matrices = context.matrixStack();
		class_4597 consumers = context.consumers();
		class_243 cameraPos = context.camera().method_19326();

		// The query box is the player's box grown by 160 on each side; the distance test below
		// then measures from the camera instead.
		List<PoisonCloudEntity> clouds = context.world().method_8390(
				PoisonCloudEntity.class,
				client.field_1724.method_5829().method_1014(160.0),
				entity -> entity.method_5805()
		);

		for (PoisonCloudEntity cloud : clouds) {
			class_238 box = cloud.method_5829();
			// Half the box width on each horizontal axis; the smaller is used so the square fits
			// inside the box, with 0.1 as the floor for a flat box. A box 6 wide on X and 4 on Z
			// gives radius 2.
			double radiusX = (box.field_1320 - box.field_1323) * 0.5;
			double radiusZ = (box.field_1324 - box.field_1321) * 0.5;
			double radius = Math.max(0.1, Math.min(radiusX, radiusZ));
			double centerX = (box.field_1323 + box.field_1320) * 0.5;
			double centerZ = (box.field_1321 + box.field_1324) * 0.5;
			// The square is lifted 0.035 above the box floor rather than lying exactly on it.
			double centerY = box.field_1322 + 0.035;
			float tickDelta = context.tickCounter().method_60637(true);
			float progress = cloud.getVisualProgress(tickDelta);
			// Each ramp covers an eighth of the progress: at 0.05 fadeIn is 0.4, at 0.5 both reach
			// 1, at 0.95 fadeOut is 0.4; the smaller of the two is the fade.
			float fadeIn = Math.min(1.0f, progress * 8.0f);
			float fadeOut = Math.min(1.0f, (1.0f - progress) * 8.0f);
			float fade = Math.min(fadeIn, fadeOut);

			// The distance taken is squared, so it is compared with 160 squared; invisible clouds
			// are skipped before any matrix work.
			if (fade <= 0.0f || cameraPos.method_1028(centerX, centerY, centerZ) > 160.0 * 160.0) {
				continue;
			}

			matrices.method_22903();
			// Vertices are built around the origin, so this camera-relative translate places the
			// square; the paired push and pop keep one cloud's offset out of the next.
			matrices.method_22904(centerX - cameraPos.field_1352, centerY - cameraPos.field_1351, centerZ - cameraPos.field_1350);
			// The cast truncates: ALPHA 235 at fade 0.5 gives 117.
			drawQuad(matrices, consumers, radius, (int) (ALPHA * fade));
			matrices.method_22909();
		}
	}

	private static void drawQuad(class_4587 matrices, class_4597 consumers, double radius, int alpha) {
		// A very small fade can truncate to 0, and such a quad is not written at all.
		if (alpha <= 0) {
			return;
		}

		class_4588 vertices = consumers.getBuffer(class_1921.method_23580(TEXTURE));
		class_4587.class_4665 entry = matrices.method_23760();
		float r = (float) radius;

		// Corners go around the square at y 0, with UVs mapping the texture once across it. Light
		// 0xF000F0 is full block and sky light, so world lighting does not dim it; the default
		// overlay keeps it from the hurt-red tint.
		vertices.method_56824(entry, -r, 0.0f, -r)
				.method_1336(RED, GREEN, BLUE, alpha)
				.method_22913(0.0f, 1.0f)
				.method_22922(class_4608.field_21444)
				.method_60803(0xF000F0)
				.method_60831(entry, 0.0f, 1.0f, 0.0f);
		vertices.method_56824(entry, r, 0.0f, -r)
				.method_1336(RED, GREEN, BLUE, alpha)
				.method_22913(1.0f, 1.0f)
				.method_22922(class_4608.field_21444)
				.method_60803(0xF000F0)
				.method_60831(entry, 0.0f, 1.0f, 0.0f);
		vertices.method_56824(entry, r, 0.0f, r)
				.method_1336(RED, GREEN, BLUE, alpha)
				.method_22913(1.0f, 0.0f)
				.method_22922(class_4608.field_21444)
				.method_60803(0xF000F0)
				.method_60831(entry, 0.0f, 1.0f, 0.0f);
		vertices.method_56824(entry, -r, 0.0f, r)
				.method_1336(RED, GREEN, BLUE, alpha)
				.method_22913(0.0f, 0.0f)
				.method_22922(class_4608.field_21444)
				.method_60803(0xF000F0)
				.method_60831(entry, 0.0f, 1.0f, 0.0f);
	}
}
