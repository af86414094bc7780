// Stand-in for the host (Minecraft 1.21.1 / Fabric): entity attribute, plain and minimal.
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double fallback;

    public class_1320(String translationKey, double fallback) {
        this.translationKey = translationKey;
        this.fallback = fallback;
    }

    public String getTranslationKey() {
        return translationKey;
    }
}
