package com.calbeto.mod;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * A magic table of one tier. It holds a MagicTableBlockEntity and opens its menu when used.
 */
public class MagicTableBlock extends class_2248 implements class_2343 {
    private final int tier;

    public MagicTableBlock(class_4970.class_2251 settings, int tier) {
        super(settings);
        this.tier = tier;
    }

    public int getTier() {
        return tier;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MagicTableBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The menu is opened on the server only; the client gets it from there.
        if (!world.method_8608() && world.method_8321(pos) instanceof MagicTableBlockEntity table) {
            player.method_17355(table);
        }
        return class_1269.field_5812;
    }
}
