// Stand-in for the host (Minecraft 1.21.1 / Fabric): Clearable, plain and minimal.
package net.minecraft;

public interface class_3829 {
    void method_5448();
}
