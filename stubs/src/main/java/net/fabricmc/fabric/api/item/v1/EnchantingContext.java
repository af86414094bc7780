// Stand-in for the host (Minecraft 1.21.1 / Fabric): Fabric API's enchanting context, plain and minimal.
package net.fabricmc.fabric.api.item.v1;

public enum EnchantingContext {
    // Enchanting table offers.
    PRIMARY,
    // Anvils, commands and the like.
    ACCEPTABLE
}
