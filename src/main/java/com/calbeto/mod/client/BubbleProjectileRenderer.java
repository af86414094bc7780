/*
 * Client-only renderer for the bubble projectile that draws no geometry of its own. Its render
 * override is empty and does not call the inherited render, so the vanilla bubble particle texture
 * is only reported when the texture is queried.
 */
package com.calbeto.mod.client;

import com.calbeto.mod.spell.BubbleProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class BubbleProjectileRenderer extends class_897<BubbleProjectileEntity> {

    public BubbleProjectileRenderer(class_5617.class_5618 context) {
        super(context);
    }

    /**
     * Left empty, so no model is drawn for the entity here.
     */
    @Override
    public void method_3936(BubbleProjectileEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    @Override
    public class_2960 method_3931(BubbleProjectileEntity entity) {
        return class_2960.method_60655("minecraft", "textures/particle/bubble.png");
    }
}
