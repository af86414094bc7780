// Stand-in for the host (Minecraft 1.21.1 / Fabric): loads the vanilla chest loot tables and lets mods modify them, plain and minimal.
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7924;

public final class Loot {
    // The vanilla chest tables the stand-in loads. Their own vanilla pools are not modelled: each
    // starts empty, so what a table holds is what the MODIFY listeners add.
    public static final List<String> VANILLA_CHEST_TABLES = List.of(
            "chests/simple_dungeon",
            "chests/abandoned_mineshaft",
            "chests/stronghold_corridor",
            "chests/stronghold_crossing",
            "chests/stronghold_library",
            "chests/desert_pyramid",
            "chests/jungle_temple",
            "chests/shipwreck_treasure",
            "chests/nether_bridge",
            "chests/bastion_bridge",
            "chests/bastion_hoglin_stable",
            "chests/bastion_other",
            "chests/bastion_treasure",
            "chests/end_city_treasure",
            "chests/ancient_city",
            "chests/village/village_weaponsmith"
    );

    private Loot() {
    }

    // Loads every vanilla chest table as built in: MODIFY fires for each, then it is built.
    public static Map<class_2960, class_52> loadVanillaTables(class_5455 registries) {
        Map<class_2960, class_52> tables = new LinkedHashMap<>();
        for (String path : VANILLA_CHEST_TABLES) {
            class_2960 id = class_2960.method_60655("minecraft", path);
            tables.put(id, load(id, LootTableSource.VANILLA, registries));
        }
        return tables;
    }

    // Loads one table from the given source (e.g. DATA_PACK or REPLACED for a data pack's table).
    public static class_52 load(class_2960 id, LootTableSource source, class_5455 registries) {
        class_5321<class_52> key = class_5321.method_29179(class_7924.LOOT_TABLE, id);
        class_52.class_53 builder = class_52.builder();
        LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, registries);
        return builder.build();
    }
}
