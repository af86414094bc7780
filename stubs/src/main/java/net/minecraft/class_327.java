// Stand-in for the host (Minecraft 1.21.1 / Fabric): TextRenderer on a small Java2D font, plain and minimal.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_327 {
    /** Line height in pixels. */
    public final int fontHeight = 9;
    private final Font font;
    private final FontMetrics metrics;

    public class_327() {
        Font loaded = null;
        FontMetrics measured = null;
        try {
            loaded = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
            Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
            measured = g.getFontMetrics(loaded);
            g.dispose();
        } catch (Throwable noFonts) {
            // A machine without fonts still measures text (fixed width) and draws it as blocks.
            loaded = null;
            measured = null;
        }
        this.font = loaded;
        this.metrics = measured;
    }

    /** Host: the string without § formatting codes. */
    public static String strip(String s) {
        return s.replaceAll("§.", "");
    }

    /** Host: width of the text in pixels. */
    public int getWidth(String text) {
        String s = strip(text);
        return metrics != null ? metrics.stringWidth(s) : s.length() * 6;
    }

    public int getWidth(class_2561 text) {
        return getWidth(text.getString());
    }

    /** Host: draws the text with its top-left at (x, y); the graphics carry colour and clip. */
    void draw(Graphics2D g, String text, int x, int y) {
        String s = strip(text);
        if (font != null) {
            g.setFont(font);
            g.drawString(s, x, y + metrics.getAscent());
            return;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                g.fillRect(x + i * 6, y + 1, 5, 7);
            }
        }
    }
}
