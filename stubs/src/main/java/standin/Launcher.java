// Stand-in for the host (Minecraft 1.21.1 / Fabric): boots the game (mod entrypoints, registries, commands, world, client), plain and minimal.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1887;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5455;
import net.minecraft.class_636;
import net.minecraft.class_7157;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    public static final String PLAYER_NAME = "Player";
    /** The player looks along +Z, down this far, so its look ray meets the floor a little over 2 blocks ahead. */
    public static final float PLAYER_PITCH = 35.0F;

    private static final Pattern ENCHANTMENT_FILE = Pattern.compile("data/([^/]+)/enchantment/(.+)\\.json");

    /** The vanilla enchantments the stand-in defines itself, as 1.21.1 data-pack JSON. */
    private static final Map<String, String> VANILLA_ENCHANTMENTS = Map.of(
            "minecraft:mending", """
                    {"description": {"translate": "enchantment.minecraft.mending"},
                     "supported_items": "#minecraft:enchantable/durability", "weight": 2, "max_level": 1,
                     "min_cost": {"base": 25, "per_level_above_first": 25}, "max_cost": {"base": 75, "per_level_above_first": 25},
                     "anvil_cost": 4, "slots": ["any"]}""",
            "minecraft:sharpness", """
                    {"description": {"translate": "enchantment.minecraft.sharpness"},
                     "supported_items": "#minecraft:enchantable/sharp_weapon", "weight": 10, "max_level": 5,
                     "min_cost": {"base": 1, "per_level_above_first": 11}, "max_cost": {"base": 21, "per_level_above_first": 11},
                     "anvil_cost": 1, "slots": ["mainhand"]}""");
    private static final Map<String, String> VANILLA_LANG = Map.of(
            "enchantment.minecraft.mending", "Mending",
            "enchantment.minecraft.sharpness", "Sharpness",
            "container.inventory", "Inventory");

    private static List<Mod> mods;

    private Launcher() {
    }

    /** The mods found on the class path (read once). */
    public static synchronized List<Mod> mods() {
        if (mods == null) {
            mods = Mod.all();
        }
        return mods;
    }

    /**
     * Starts the game: the mods' entrypoints run once per JVM (main, then client); every call then
     * builds a fresh game: registries, commands, loot tables, server world with player and mobs, client.
     */
    public static synchronized Game boot() {
        Agent.applyAll();
        initializeMods();

        class_5455 registries = new class_5455();
        registries.put(class_7924.field_41265, loadEnchantments());

        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(registries), class_2170.class_5364.INTEGRATED);
        Map<class_2960, class_52> lootTables = Loot.loadVanillaTables(registries);

        // The server loads its world (method_3735, a mixin target) as it is built.
        MinecraftServer server = new MinecraftServer(registries);
        class_3218 world = server.getOverworld();
        int floor = floorTop(world);

        // The player joins the server and its world as it is created.
        class_3222 player = new class_3222(server, world, PLAYER_NAME);
        player.method_5808(0.5, floor + 1, 0.5, 0.0F, PLAYER_PITCH);

        // A few plain mobs in front of the player (+Z), 3 to 8 blocks away, facing it.
        double[][] mobSpots = {{0.5, 3.5}, {-1.5, 5.5}, {2.5, 7.5}};
        for (double[] spot : mobSpots) {
            class_1642 zombie = new class_1642(class_1299.ZOMBIE, world);
            zombie.method_5808(spot[0], floor + 1, spot[1], 180.0F, 0.0F);
            world.method_8649(zombie);
        }

        // The client joins the integrated server's world: run() builds its world mirror and player.
        class_310 client = new class_310(new class_636(player));
        client.method_1514();

        return new Game(registries, dispatcher, lootTables, server, world, player, client);
    }

    private static boolean initialized;

    private static void initializeMods() {
        if (initialized) {
            return;
        }
        initialized = true;
        List<Mod> found = mods();
        for (Mod mod : found) {
            for (String name : mod.entrypoints("main")) {
                instantiate(name, ModInitializer.class).onInitialize();
            }
        }
        for (Mod mod : found) {
            for (String name : mod.entrypoints("client")) {
                instantiate(name, ClientModInitializer.class).onInitializeClient();
            }
        }
        loadLanguage(found);
    }

    private static <T> T instantiate(String className, Class<T> type) {
        try {
            Class<?> cls = Class.forName(className, true, ClassLoader.getSystemClassLoader());
            return type.cast(cls.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    /** Fills class_2561.LANG from every mod's assets/<namespace>/lang/en_us.json. */
    private static void loadLanguage(List<Mod> found) {
        Pattern langFile = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
        for (Mod mod : found) {
            for (Map.Entry<String, byte[]> file : mod.files("assets/").entrySet()) {
                if (!langFile.matcher(file.getKey()).matches()) {
                    continue;
                }
                JsonObject json = JsonParser.parseString(new String(file.getValue(), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    class_2561.LANG.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        VANILLA_LANG.forEach(class_2561.LANG::putIfAbsent);
    }

    /** The enchantment registry: the stand-in's vanilla ones, then every mod's data/<ns>/enchantment/*.json. */
    private static class_2378<class_1887> loadEnchantments() {
        class_2378<class_1887> registry = new class_2378<>(class_7924.field_41265);
        Map<String, JsonObject> definitions = new LinkedHashMap<>();
        new TreeMap<>(VANILLA_ENCHANTMENTS).forEach((id, json) -> definitions.put(id, JsonParser.parseString(json).getAsJsonObject()));
        for (Mod mod : mods()) {
            for (Map.Entry<String, byte[]> file : mod.files("data/").entrySet()) {
                Matcher matcher = ENCHANTMENT_FILE.matcher(file.getKey());
                if (matcher.matches()) {
                    String json = new String(file.getValue(), StandardCharsets.UTF_8);
                    definitions.put(matcher.group(1) + ":" + matcher.group(2), JsonParser.parseString(json).getAsJsonObject());
                }
            }
        }
        for (Map.Entry<String, JsonObject> definition : definitions.entrySet()) {
            class_2378.method_10230(registry, class_2960.parse(definition.getKey()), class_1887.fromJson(definition.getValue()));
        }
        return registry;
    }

    /** The y of the highest solid block under (0, 0), scanning down from the build limit. */
    private static int floorTop(class_3218 world) {
        for (int y = 319; y >= -64; y--) {
            if (!world.method_8320(new class_2338(0, y, 0)).isAir()) {
                return y;
            }
        }
        throw new IllegalStateException("The world has no floor under (0, 0)");
    }
}
