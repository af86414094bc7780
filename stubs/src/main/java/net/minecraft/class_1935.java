// Stand-in for the host (Minecraft 1.21.1 / Fabric): something that stands for an item, plain and minimal.
package net.minecraft;

public interface class_1935 {
    /** The item (asItem). */
    class_1792 method_8389();

    /** Host: same as method_8389. */
    default class_1792 asItem() {
        return method_8389();
    }
}
