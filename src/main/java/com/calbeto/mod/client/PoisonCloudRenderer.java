/*
 * Gives the poison cloud entity a renderer whose own draw step is empty and whose texture lookup
 * returns one fixed path in the calbeto namespace.
 */
package com.calbeto.mod.client;

import com.calbeto.mod.spell.PoisonCloudEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class PoisonCloudRenderer extends class_897<PoisonCloudEntity> {
	public PoisonCloudRenderer(class_5617.class_5618 context) {
		super(context);
		// Both inherited float fields are zeroed after the superclass constructor has set them, so
		// nothing inherited adds to the empty draw.
		this.field_4673 = 0.0f;
		this.field_4672 = 0.0f;
	}

	@Override
	public void method_3936(PoisonCloudEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		// The visible zone is drawn by PoisonCloudWorldRenderer.
	}

	@Override
	public class_2960 method_3931(PoisonCloudEntity entity) {
		return class_2960.method_60655("calbeto", "textures/particle/poison_cloud.png");
	}
}
