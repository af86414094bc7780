// Stand-in for the host (Minecraft 1.21.1 / Fabric): tooltip type, plain and minimal.
package net.minecraft;

public interface class_1836 {
    /** Host: normal tooltips. */
    class_1836 BASIC = () -> false;

    boolean isAdvanced();
}
