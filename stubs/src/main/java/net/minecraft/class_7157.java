// Stand-in for the host (Minecraft 1.21.1 / Fabric): CommandRegistryAccess (the registries commands may read), plain and minimal.
package net.minecraft;

public class class_7157 {
    private final class_5455 registries;

    public class_7157(class_5455 registries) {
        this.registries = registries;
    }

    public class_5455 registries() {
        return registries;
    }
}
