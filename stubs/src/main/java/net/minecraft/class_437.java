// Stand-in for the host (Minecraft 1.21.1 / Fabric): Screen with its widgets, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 title;
    /** textRenderer */
    protected class_327 field_22793;
    protected class_310 client;
    public int width;
    public int height;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Host: sets the size and (re)builds the widgets through method_25426. */
    public final void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22793 = client.textRenderer();
        this.width = width;
        this.height = height;
        children.clear();
        drawables.clear();
        method_25426();
    }

    /** init: screens add their widgets here. */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_364 & class_4068> T method_37063(T drawableElement) {
        children.add(drawableElement);
        drawables.add(drawableElement);
        return drawableElement;
    }

    /** render: draws the widgets. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** mouseClicked: the first widget that takes the click. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /** mouseScrolled: the first widget under the mouse that takes the scroll. */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : children) {
            if (child.isMouseOver(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    /** Host: called once per client tick while shown. */
    public void tick() {
    }

    /** Host: called when the screen goes away. */
    public void removed() {
    }

    public class_2561 getTitle() {
        return title;
    }
}
