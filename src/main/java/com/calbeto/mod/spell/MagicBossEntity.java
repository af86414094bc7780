/*
 * Empty marker interface: it declares no methods or constants for implementers.
 */
package com.calbeto.mod.spell;

public interface MagicBossEntity {
}
