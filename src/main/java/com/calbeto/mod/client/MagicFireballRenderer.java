/*
 * Client renderer for the magic fireball that adds no behaviour of its own; it only passes 0.85
 * and true to the inherited renderer's constructor.
 */
package com.calbeto.mod.client;

import com.calbeto.mod.spell.MagicFireballEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;
import net.minecraft.class_953;

@Environment(EnvType.CLIENT)
public class MagicFireballRenderer extends class_953<MagicFireballEntity> {

    public MagicFireballRenderer(class_5617.class_5618 context) {
        super(context, 0.85f, true);
    }
}
