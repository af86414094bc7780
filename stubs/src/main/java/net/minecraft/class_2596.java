// Stand-in for the host (Minecraft 1.21.1 / Fabric): Packet, plain and minimal.
package net.minecraft;

public interface class_2596<T extends class_2602> {
    void apply(T listener);
}
