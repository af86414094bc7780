// Stand-in for the host (Minecraft 1.21.1 / Fabric): Fabric API's loot table source, plain and minimal.
package net.fabricmc.fabric.api.loot.v3;

public enum LootTableSource {
    // Shipped with the game.
    VANILLA(true),
    // Shipped with a mod.
    MOD(true),
    // A built-in table replaced by a data pack.
    REPLACED(false),
    // Added by a data pack.
    DATA_PACK(false);

    private final boolean builtin;

    LootTableSource(boolean builtin) {
        this.builtin = builtin;
    }

    public boolean isBuiltin() {
        return builtin;
    }
}
