// Stand-in for the host (Minecraft 1.21.1 / Fabric): ClickableWidget, a box that can be clicked, plain and minimal.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    /** active: an inactive widget is drawn greyed and ignores clicks. */
    public boolean field_22763 = true;
    public boolean visible = true;
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (visible) {
            renderWidget(context, mouseX, mouseY, delta);
        }
    }

    protected abstract void renderWidget(class_332 context, int mouseX, int mouseY, float delta);

    /** Host: a left click inside the widget. */
    protected abstract void onClick(double mouseX, double mouseY);

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && visible && button == 0 && isMouseOver(mouseX, mouseY)) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public int getWidth() {
        return width;
    }
}
