// Stand-in for the host (Minecraft 1.21.1 / Fabric): the physical side, plain and minimal.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
