// Stand-in for the host (Minecraft 1.21.1 / Fabric): HandledScreen, a screen over a menu, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_465<T extends class_1703> extends class_437 {
    /** backgroundWidth, backgroundHeight */
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    /** x, y: top-left of the background, centred by init */
    protected int field_2776;
    protected int field_2800;
    /** handler */
    protected final T field_2797;
    protected final class_1661 playerInventory;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.playerInventory = inventory;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.field_2776 = (this.width - this.field_2792) / 2;
        this.field_2800 = (this.height - this.field_2779) / 2;
    }

    /** render: background, the title, the slots' items, then the widgets. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        context.method_51439(field_22793, title, field_2776 + 8, field_2800 + 6, 0x404040, false);
        for (class_1735 slot : field_2797.slots()) {
            context.drawItem(slot.method_7677(), field_2776 + slot.field_7873, field_2800 + slot.field_7872);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /** drawBackground */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** handledScreenTick */
    protected void method_37432() {
    }

    @Override
    public void tick() {
        super.tick();
        method_37432();
    }

    /** getTooltipFromItem: the item's name, then the lines the item adds. */
    protected List<class_2561> method_51454(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.method_7909().getName());
        // The tooltip context gives the client world's registries.
        class_638 world = client != null ? client.field_1687 : null;
        class_1792.class_9635 context = world == null ? class_1792.class_9635.DEFAULT : world::method_30349;
        stack.method_7909().method_7851(stack, context, lines, class_1836.BASIC);
        return lines;
    }

    /** Host: the menu shown. */
    public T getScreenHandler() {
        return field_2797;
    }
}
