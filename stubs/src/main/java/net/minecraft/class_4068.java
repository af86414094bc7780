// Stand-in for the host (Minecraft 1.21.1 / Fabric): Drawable, plain and minimal.
package net.minecraft;

public interface class_4068 {
    /** render */
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
