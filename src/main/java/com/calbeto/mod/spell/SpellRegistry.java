package com.calbeto.mod.spell;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The staff's spells keyed by id. Iteration follows registration order, which is the cast order.
 */
public final class SpellRegistry {
    private static final Map<String, Spell> SPELLS = new LinkedHashMap<>();

    private SpellRegistry() {
    }

    /**
     * Registers the eleven spells in the order ModCommands lists them.
     */
    public static void initialize() {
        register(new FireballSpell());
        register(new PullSpell());
        register(new PoisonCloudSpell());
        register(new LightningSpell());
        register(new LaserSpell());
        register(new RockThrowSpell());
        register(new BubbleSpell());
        register(new FreezeSpell());
        register(new VioletPulseSpell());
        register(new LevitationSpell());
        register(new RepairSpell());
    }

    private static void register(Spell spell) {
        SPELLS.put(spell.getId(), spell);
    }

    public static Map<String, Spell> getAll() {
        return Collections.unmodifiableMap(SPELLS);
    }
}
