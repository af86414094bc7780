/*
 * Draws the rock projectile as a block model scaled in steps by the entity's rock size, with
 * smaller steps and extra offsets when the local player owns it in first-person view. The model is
 * scaled, turned by the entity's interpolated yaw and pitch, and centred before the block is
 * drawn, all inside one push and pop. The superclass draw then runs on the restored matrix.
 */
package com.calbeto.mod.client;

import com.calbeto.mod.spell.RockProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class RockProjectileRenderer extends class_897<RockProjectileEntity> {
	/**
	 * Fetched once from the client at construction and reused for every draw.
	 */
	private final class_776 blockRenderManager;

	public RockProjectileRenderer(class_5617.class_5618 context) {
		super(context);
		this.blockRenderManager = class_310.method_1551().method_1541();
		this.field_4673 = 0.5f;
	}

	@Override
	public void method_3936(RockProjectileEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		class_310 client = class_310.method_1551();
		boolean firstPersonOwned = client.field_1724 != null
				&& entity.getOwner() == client.field_1724
				&& client.field_1690.method_31044().method_31034();
		int rockSize = entity.getRockSize();
		// Rock size is bucketed: 9 or more gives 9, 3 to 8 gives 3, 1 to 2 gives 1, and anything
		// lower gives 0.5. A size of 5 renders at 3.
		float scale = rockSize >= 9 ? 9.0f : rockSize >= 3 ? 3.0f : rockSize >= 1 ? 1.0f : 0.5f;
		if (firstPersonOwned) {
			// The owner's first-person view uses slightly smaller steps, 6.5, 2.7 and 0.95; below
			// 1 the 0.5 from above is kept.
			scale = rockSize >= 9 ? 6.5f : rockSize >= 3 ? 2.7f : rockSize >= 1 ? 0.95f : scale;
		}
		matrices.method_22903();
		matrices.method_22905(scale, scale, scale);
		if (firstPersonOwned) {
			// These offsets come after scaling, so they are in scaled units: at size 9 the
			// downward 0.85 moves the rock about 5.5 blocks.
			if (rockSize >= 9) {
				matrices.method_22904(0.0, -0.85, 0.25);
			} else if (rockSize >= 3) {
				matrices.method_22904(0.0, -0.3, 0.05);
			}
		}
		matrices.method_22907(class_7833.field_40716.rotationDegrees(entity.method_5705(tickDelta)));
		matrices.method_22907(class_7833.field_40714.rotationDegrees(entity.method_5695(tickDelta)));
		// The unit block is drawn from its corner, so shifting by half on each axis after the
		// rotations makes it turn about its centre.
		matrices.method_22904(-0.5, -0.5, -0.5);
		this.blockRenderManager.method_3353(
				class_2246.field_10445.method_9564(),
				matrices,
				vertexConsumers,
				light,
				class_4608.field_21444
		);
		matrices.method_22909();

		// Runs after the pop, so the superclass draw sees the matrix as it was passed in.
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	@Override
	public class_2960 method_3931(RockProjectileEntity entity) {
		return class_2960.method_60655("minecraft", "textures/block/cobblestone.png");
	}
}
