// Stand-in for the host (Minecraft 1.21.1 / Fabric): registry wrapper and wrapper lookup, plain and minimal.
package net.minecraft;

public interface class_7225<T> extends class_7871<T> {
    interface class_7226<T> extends class_7225<T> {
    }

    interface class_7874 {
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key);
    }
}
