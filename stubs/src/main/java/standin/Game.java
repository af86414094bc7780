// Stand-in for the host (Minecraft 1.21.1 / Fabric): the running game (server, world, player, client) and its console verbs, plain and minimal.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5455;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Game {
    public static final String ERROR_PREFIX = "ERROR: ";
    public static final String UNEXPECTED_ERROR = "An unexpected error occurred trying to execute that command";

    public final class_5455 registries;
    public final CommandDispatcher<class_2168> dispatcher;
    public final Map<class_2960, class_52> lootTables;
    public final MinecraftServer server;
    public final class_3218 world;
    public final class_3222 player;
    public final class_310 client;

    // Lines the command sources sent since the last takeOutput(); errors start with ERROR_PREFIX.
    private final List<String> output = new ArrayList<>();

    Game(class_5455 registries, CommandDispatcher<class_2168> dispatcher, Map<class_2960, class_52> lootTables,
         MinecraftServer server, class_3218 world, class_3222 player, class_310 client) {
        this.registries = registries;
        this.dispatcher = dispatcher;
        this.lootTables = lootTables;
        this.server = server;
        this.world = world;
        this.player = player;
        this.client = client;
    }

    /** The client's world (mirror of the server world). */
    public class_638 clientWorld() {
        return client.field_1687;
    }

    /** The client's copy of the player. */
    public class_746 clientPlayer() {
        return client.field_1724;
    }

    /** A command source for the player; its feedback and errors go to this game's output. */
    public class_2168 playerSource() {
        return source(player);
    }

    /** A command source for the server console (no player). */
    public class_2168 consoleSource() {
        return source(null);
    }

    // The world's owner plays with cheats on, so the player is an operator (level 4) like the console.
    private class_2168 source(class_3222 who) {
        return new class_2168(who, 4, output::add, line -> output.add(ERROR_PREFIX + line));
    }

    /** The lines sent to this game's command sources since the last call. */
    public List<String> takeOutput() {
        List<String> lines = List.copyOf(output);
        output.clear();
        return lines;
    }

    /** Runs n game ticks: the server ticks, then the client world mirrors it and the client ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            client.field_1687.syncFrom(world);
            client.field_1687.tick();
            client.tick();
        }
    }

    /**
     * Parses and runs a command line (without the slash) for the source, as the server does: syntax
     * errors and exceptions thrown by the command become error messages. Returns the command's result, 0 on error.
     */
    public int runCommand(class_2168 source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            output.add(ERROR_PREFIX + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            output.add(ERROR_PREFIX + UNEXPECTED_ERROR + ": " + e);
        }
        return 0;
    }

    /**
     * One console line: "/command" runs as the player's command, "use N" holds use with the main-hand
     * item for N ticks, "tick N" runs N ticks, "look YAW PITCH" turns the player. Returns what it printed.
     */
    public String run(String line) {
        String trimmed = line.trim();
        List<String> lines = new ArrayList<>(takeOutput());
        if (trimmed.startsWith("/")) {
            runCommand(playerSource(), trimmed.substring(1));
            lines.addAll(takeOutput());
            return String.join("\n", lines);
        }
        String[] words = trimmed.split("\\s+");
        String verb = words[0].toLowerCase(Locale.ROOT);
        float[] numbers;
        try {
            numbers = numbers(verb, words);
        } catch (IllegalArgumentException e) {
            lines.add(ERROR_PREFIX + e.getMessage());
            return String.join("\n", lines);
        }
        switch (verb) {
            case "use" -> {
                Map<class_1299<?>, Integer> before = new HashMap<>(world.spawnCounts());
                player.useItem(class_1268.field_5808);
                tick((int) numbers[0]);
                player.stopUsingItem();
                lines.addAll(takeOutput());
                lines.addAll(spawnedSince(before));
                lines.addAll(status());
            }
            case "tick" -> {
                Map<class_1299<?>, Integer> before = new HashMap<>(world.spawnCounts());
                tick((int) numbers[0]);
                lines.addAll(takeOutput());
                lines.addAll(spawnedSince(before));
                lines.addAll(status());
            }
            case "look" -> {
                player.method_36456(numbers[0]);
                player.method_36457(numbers[1]);
                lines.add(String.format(Locale.ROOT, "looking yaw %.1f pitch %.1f", player.method_36454(), player.method_36455()));
            }
            default -> lines.add(ERROR_PREFIX + "Unknown input: " + trimmed
                    + " (try /command, use N, tick N, look YAW PITCH, exit)");
        }
        return String.join("\n", lines);
    }

    /** The verb's numbers: a tick count N >= 0 for use/tick, YAW PITCH for look. */
    private static float[] numbers(String verb, String[] words) {
        switch (verb) {
            case "use", "tick" -> {
                if (words.length != 2) {
                    throw new IllegalArgumentException("Usage: " + verb + " N");
                }
                int n = Integer.parseInt(words[1]);
                if (n < 0) {
                    throw new IllegalArgumentException("N must not be negative: " + n);
                }
                return new float[] {n};
            }
            case "look" -> {
                if (words.length != 3) {
                    throw new IllegalArgumentException("Usage: look YAW PITCH");
                }
                return new float[] {Float.parseFloat(words[1]), Float.parseFloat(words[2])};
            }
            default -> {
                return new float[0];
            }
        }
    }

    /** One line per entity type spawned since the given counts, e.g. "spawned 5 magic-staff:magic_fireball". */
    private List<String> spawnedSince(Map<class_1299<?>, Integer> before) {
        List<String> lines = new ArrayList<>();
        world.spawnCounts().forEach((type, count) -> {
            int added = count - before.getOrDefault(type, 0);
            if (added > 0) {
                lines.add("spawned " + added + " " + class_7923.field_41177.method_10221(type));
            }
        });
        return lines;
    }

    /** The main-hand staff's mana (when the item has durability) and every entity, with health and effects if living. */
    public List<String> status() {
        List<String> lines = new ArrayList<>();
        class_1799 hand = player.method_6047();
        if (!hand.method_7960() && hand.method_7936() > 0) {
            lines.add("mana: " + (hand.method_7936() - hand.method_7919()) + "/" + hand.method_7936());
        }
        for (class_1297 entity : world.getEntities()) {
            lines.add(describe(entity));
        }
        return lines;
    }

    public static String describe(class_1297 entity) {
        class_2960 typeId = class_7923.field_41177.method_10221(entity.getType());
        String text = String.format(Locale.ROOT, "%s #%d at %.2f %.2f %.2f", typeId, entity.getId(),
                entity.method_23317(), entity.method_23318(), entity.method_23321());
        if (entity instanceof class_1309 living) {
            text += String.format(Locale.ROOT, " health %.1f/%.1f", living.getHealth(), living.getMaxHealth());
            if (!living.getStatusEffects().isEmpty()) {
                text += " effects " + living.getStatusEffects();
            }
        }
        return text;
    }
}
