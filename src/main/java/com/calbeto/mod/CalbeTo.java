/*
 * Runs the mod's setup once at load: onInitialize calls each holder's initialize in a fixed
 * sequence, and id builds every registry key under MOD_ID.
 */
package com.calbeto.mod;

import com.calbeto.mod.spell.SpellRegistry;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalbeTo implements ModInitializer {
    public static final String MOD_ID = "magic-staff";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModComponents.initialize();
        ModItems.initialize();
        ModBlocks.initialize();
        ModBlockEntities.initialize();
        ModScreenHandlers.initialize();
        ModEntities.initialize();
        SpellRegistry.initialize();
        SpellAcquisition.initialize();
        ModCommands.initialize();
    }

    /**
     * Each block, block item and block-entity key in these classes is built here, always in the
     * MOD_ID namespace.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
