// Stand-in for the host (Minecraft 1.21.1 / Fabric): DrawContext painting fills, text, items and tooltips into a BufferedImage, plain and minimal.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final class_327 textRenderer;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public class_332(BufferedImage image, class_327 textRenderer) {
        this.image = image;
        this.textRenderer = textRenderer;
        this.graphics = image.createGraphics();
        this.graphics.setComposite(AlphaComposite.SrcOver);
    }

    public class_327 textRenderer() {
        return textRenderer;
    }

    /** fill: ARGB colour, blended over what is there (alpha 0 leaves it unchanged). */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int left = Math.min(x1, x2);
        int top = Math.min(y1, y2);
        int right = Math.max(x1, x2);
        int bottom = Math.max(y1, y2);
        if (right == left || bottom == top) {
            return;
        }
        graphics.setColor(new Color(color, true));
        graphics.fillRect(left, top, right - left, bottom - top);
    }

    /**
     * drawText: colour as RGB; with no alpha byte the text is opaque. With shadow, a copy at a
     * quarter brightness goes one pixel down-right first. Returns the x where the text ends.
     */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return drawString(textRenderer, text.getString(), x, y, color, shadow);
    }

    /** Host: drawText for a plain string. */
    public int drawString(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        int argb = (color & 0xFF000000) == 0 ? color | 0xFF000000 : color;
        if (shadow) {
            int shadowColor = (argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2;
            graphics.setColor(new Color(shadowColor, true));
            textRenderer.draw(graphics, text, x + 1, y + 1);
        }
        graphics.setColor(new Color(argb, true));
        textRenderer.draw(graphics, text, x, y);
        return x + textRenderer.getWidth(text) + (shadow ? 1 : 0);
    }

    /**
     * drawTooltip: a dark box just right of and above the mouse, one line of text per entry,
     * kept inside the image. Not clipped by the scissor.
     */
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) {
            return;
        }
        Rectangle saved = graphics.getClipBounds();
        graphics.setClip(null);
        int width = 0;
        for (class_2561 line : lines) {
            width = Math.max(width, textRenderer.getWidth(line));
        }
        int lineHeight = textRenderer.fontHeight + 1;
        int height = lines.size() * lineHeight - 2;
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width + 4 > image.getWidth()) {
            x = Math.max(4, mouseX - 16 - width);
        }
        y = Math.max(4, Math.min(y, image.getHeight() - height - 4));
        method_25294(x - 4, y - 4, x + width + 4, y + height + 4, 0xFF4A2F8A);
        method_25294(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0141020);
        for (int i = 0; i < lines.size(); i++) {
            method_51439(textRenderer, lines.get(i), x, y + i * lineHeight, 0xFFFFFF, true);
        }
        graphics.setClip(saved);
    }

    /**
     * Host: drawItem, a plain icon: a square coloured from the item id with the id's first
     * letter, the count when above one, and a bar for damage.
     */
    public void drawItem(class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String path = id == null ? "?" : id.method_12832();
        int hash = path.hashCode();
        // Keep the icon colour mid-bright so both white text and the frame show.
        int rgb = ((hash >> 16 & 0xFF) / 2 + 64) << 16 | ((hash >> 8 & 0xFF) / 2 + 64) << 8 | ((hash & 0xFF) / 2 + 64);
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb);
        String initial = path.isEmpty() ? "?" : path.substring(0, 1).toUpperCase();
        drawString(textRenderer, initial, x + 8 - textRenderer.getWidth(initial) / 2, y + 4, 0xFFFFFF, true);
        if (stack.method_7947() > 1) {
            String count = Integer.toString(stack.method_7947());
            drawString(textRenderer, count, x + 17 - textRenderer.getWidth(count), y + 9, 0xFFFFFF, true);
        }
        int maxDamage = stack.method_7936();
        if (maxDamage > 0 && stack.method_7919() > 0) {
            float left = Math.max(0.0f, (maxDamage - stack.method_7919()) / (float) maxDamage);
            int barColor = Color.HSBtoRGB(left / 3.0f, 1.0f, 1.0f);
            method_25294(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            method_25294(x + 2, y + 13, x + 2 + Math.round(13 * left), y + 14, barColor | 0xFF000000);
        }
    }

    /** enableScissor: later drawing stays inside the rectangle (and inside any outer one). */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle rect = new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        if (!scissors.isEmpty()) {
            rect = rect.intersection(scissors.peek());
            if (rect.isEmpty()) {
                rect = new Rectangle(rect.x, rect.y, 0, 0);
            }
        }
        scissors.push(rect);
        graphics.setClip(rect);
    }

    /** disableScissor: back to the outer rectangle, or none. */
    public void method_44380() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
        graphics.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    /** Host: scissor rectangles still enabled (0 when every enable was matched). */
    public int scissorDepth() {
        return scissors.size();
    }
}
