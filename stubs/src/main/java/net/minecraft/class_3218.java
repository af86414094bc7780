// Stand-in for the host (Minecraft 1.21.1 / Fabric): ServerWorld (the integrated server's world), plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5455 registries) {
        super(false, registries);
        this.server = server;
    }

    /** One server tick: time advances, then every entity (players included) ticks. */
    public void tick() {
        setTime(method_8510() + 1);
        tickEntities();
    }

    public List<class_3222> getPlayers() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity instanceof class_3222 player) {
                players.add(player);
            }
        }
        return players;
    }

    /** Records the spawn and returns how many players it is sent to. */
    public int method_14199(class_2394 type, double x, double y, double z, int count,
                            double deltaX, double deltaY, double deltaZ, double speed) {
        recordParticles(type, x, y, z, count);
        return getPlayers().size();
    }
}
