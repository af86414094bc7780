// Stand-in for the host (Minecraft 1.21.1 / Fabric): action result, plain and minimal.
package net.minecraft;

public enum class_1269 {
    field_5812, // SUCCESS
    CONSUME,
    field_5811, // PASS
    FAIL;
}
