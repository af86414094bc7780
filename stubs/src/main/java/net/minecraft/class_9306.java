// Stand-in for the host (Minecraft 1.21.1 / Fabric): TradedItem (what a trade asks for), plain and minimal.
package net.minecraft;

public final class class_9306 {
    private final class_1792 item;
    private final int count;

    public class_9306(class_1935 item, int count) {
        this.item = new class_1799(item).method_7909();
        this.count = count;
    }

    public class_1792 item() {
        return item;
    }

    public int count() {
        return count;
    }
}
