// Stand-in for the host (Minecraft 1.21.1 / Fabric): hand, plain and minimal.
package net.minecraft;

public enum class_1268 {
    field_5808, // MAIN_HAND
    field_5810  // OFF_HAND
}
