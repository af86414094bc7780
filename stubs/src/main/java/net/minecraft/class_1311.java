// Stand-in for the host (Minecraft 1.21.1 / Fabric): SpawnGroup, plain and minimal.
package net.minecraft;

public enum class_1311 {
    field_17715,
    MONSTER
}
