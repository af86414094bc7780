// Stand-in for the host (Minecraft 1.21.1 / Fabric): ClientPlayPacketListener (the client side that applies server packets), plain and minimal.
package net.minecraft;

public interface class_2602 {
    void onEntitySpawn(class_2604 packet);
}
