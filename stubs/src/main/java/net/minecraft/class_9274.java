// Stand-in for the host (Minecraft 1.21.1 / Fabric): attribute modifier slot, plain and minimal.
package net.minecraft;

public enum class_9274 {
    field_49217 // MAINHAND
}
