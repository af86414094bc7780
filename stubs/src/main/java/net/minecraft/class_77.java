// Stand-in for the host (Minecraft 1.21.1 / Fabric): ItemEntry (a loot entry giving one item), plain and minimal.
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;

public class class_77 extends class_85 {
    private final class_1935 item;

    private class_77(class_1935 item, List<class_117> functions) {
        super(functions);
        this.item = item;
    }

    public static class_85.class_86<?> method_411(class_1935 item) {
        return new Builder(item);
    }

    public class_1935 item() {
        return item;
    }

    @Override
    protected void generateItems(class_5819 random, Consumer<class_1799> out) {
        out.accept(new class_1799(item));
    }

    private static final class Builder extends class_85.class_86<Builder> {
        private final class_1935 item;

        private Builder(class_1935 item) {
            this.item = item;
        }

        @Override
        protected Builder getThisBuilder() {
            return this;
        }

        @Override
        public class_79 build() {
            // The built entry carries no weight, quality or conditions, unlike the game's
            // ItemEntry, whose builder can set all three.
            return new class_77(item, functions);
        }
    }
}
