// Stand-in for the host (Minecraft 1.21.1 / Fabric): FlyingItemEntity (an entity drawn as an item), plain and minimal.
package net.minecraft;

public interface class_3856 {
    class_1799 method_7495();
}
