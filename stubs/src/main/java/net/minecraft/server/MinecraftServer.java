// Stand-in for the host (Minecraft 1.21.1 / Fabric): MinecraftServer (the integrated server: one overworld), plain and minimal.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5455;

public class MinecraftServer {
    /** The stone floor is one block thick at y = -1 (its top at y = 0), from -FLOOR_RADIUS to FLOOR_RADIUS - 1. */
    public static final int FLOOR_RADIUS = 64;

    private final class_5455 registries;
    private final List<class_3222> players = new ArrayList<>();
    private class_3218 overworld;
    private int ticks;

    /** Builds the server and loads its world (method_3735). */
    public MinecraftServer(class_5455 registries) {
        this.registries = registries;
        method_3735();
    }

    /** loadWorld: builds the overworld with a stone floor. */
    protected void method_3735() {
        class_3218 world = new class_3218(this, registries);
        class_2680 stone = class_2246.STONE.method_9564();
        for (int x = -FLOOR_RADIUS; x < FLOOR_RADIUS; x++) {
            for (int z = -FLOOR_RADIUS; z < FLOOR_RADIUS; z++) {
                world.setBlockState(new class_2338(x, -1, z), stone);
            }
        }
        this.overworld = world;
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    /** One server tick: the overworld ticks (time, then entities including players). */
    public void tick() {
        ticks++;
        overworld.tick();
    }

    /** The players on this server (read-only; a class_3222 joins when constructed). */
    public List<class_3222> players() {
        return Collections.unmodifiableList(players);
    }

    /** Called by the class_3222 constructor. */
    public void addPlayer(class_3222 player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }
}
