// Stand-in for the host (Minecraft 1.21.1 / Fabric): the common mod entrypoint, plain and minimal.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
