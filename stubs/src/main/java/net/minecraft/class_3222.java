// Stand-in for the host (Minecraft 1.21.1 / Fabric): ServerPlayerEntity (the player on the integrated server), plain and minimal.
package net.minecraft;

import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;

    /** Joins the server: the player is added to server.players() and spawned into the world. */
    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        server.addPlayer(this);
        world.method_8649(this);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        standin.Menus.tick(this);
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        return standin.Menus.open(this, factory);
    }
}
