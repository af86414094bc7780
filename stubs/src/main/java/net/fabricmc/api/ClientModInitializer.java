// Stand-in for the host (Minecraft 1.21.1 / Fabric): the client mod entrypoint, plain and minimal.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
