// Stand-in for the host (Minecraft 1.21.1 / Fabric): equipment slot (the hands), plain and minimal.
package net.minecraft;

public enum class_1304 {
    MAINHAND,
    OFFHAND
}
