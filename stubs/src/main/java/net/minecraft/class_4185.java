// Stand-in for the host (Minecraft 1.21.1 / Fabric): ButtonWidget and its builder, plain and minimal.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** Host: onPress. */
    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = isMouseOver(mouseX, mouseY);
        // Flat colour fills with a light top edge stand in for the button sprites Minecraft draws.
        int face = !field_22763 ? 0xFF2C2C2C : hovered ? 0xFF7E88BF : 0xFF6F6F6F;
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, face);
        if (field_22763) {
            context.method_25294(x + 1, y + 1, x + width - 1, y + 2, 0xFFA8A8A8);
        }
        class_327 text = context.textRenderer();
        int textX = x + (width - text.getWidth(message)) / 2;
        int textY = y + (height - 8) / 2;
        context.method_51439(text, message, textX, textY, field_22763 ? 0xFFFFFF : 0xA0A0A0, true);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * Unlike Minecraft's builder, which defaults to 150 by 20, these stay zero unless
         * method_46434 is called.
         */
        private int x;
        private int y;
        private int width;
        private int height;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
