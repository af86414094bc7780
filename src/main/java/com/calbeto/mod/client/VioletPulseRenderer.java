/*
 * Gives the violet pulse entity a renderer that draws nothing itself and reports a fixed spark
 * particle texture path for it.
 */
package com.calbeto.mod.client;

import com.calbeto.mod.spell.VioletPulseEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class VioletPulseRenderer extends class_897<VioletPulseEntity> {
	public VioletPulseRenderer(class_5617.class_5618 context) {
		super(context);
	}

	@Override
	public void method_3936(VioletPulseEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		// Nothing is drawn for this entity here.
	}

	@Override
	public class_2960 method_3931(VioletPulseEntity entity) {
		// The path is only returned from here; the empty draw step above never reads it.
		return class_2960.method_60655("minecraft", "textures/particle/spark.png");
	}
}
