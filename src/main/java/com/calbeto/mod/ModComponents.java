/*
 * Registers the spell_stacks data component, which stores a map from spell id to stack count and
 * is serialized with a string-to-int codec.
 */
package com.calbeto.mod;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.class_2378;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public class ModComponents {

    public static final class_9331<Map<String, Integer>> SPELL_STACKS = class_2378.method_10230(
            class_7923.field_49658,
            CalbeTo.id("spell_stacks"),
            class_9331.<Map<String, Integer>>method_57873()
                    .method_57881(Codec.unboundedMap(Codec.STRING, Codec.INT))
                    .method_57880()
    );

    /**
     * Calling this forces the class to initialize, and that runs the static SPELL_STACKS
     * registration. The log line is all the method body does.
     */
    public static void initialize() {
        CalbeTo.LOGGER.info("CalbeTo: Spell stacks component registered");
    }
}
