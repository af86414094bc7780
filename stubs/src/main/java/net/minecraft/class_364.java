// Stand-in for the host (Minecraft 1.21.1 / Fabric): Element, something that takes mouse input, plain and minimal.
package net.minecraft;

public interface class_364 {
    /** mouseClicked */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseScrolled */
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** Host: isMouseOver. */
    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }
}
