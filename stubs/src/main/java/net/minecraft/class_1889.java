// Stand-in for the host (Minecraft 1.21.1 / Fabric): enchantment with a level, plain and minimal.
package net.minecraft;

public class class_1889 {
    public final class_6880<class_1887> enchantment;
    public final int level;

    public class_1889(class_6880<class_1887> enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }

    public class_6880<class_1887> enchantment() {
        return enchantment;
    }

    public int level() {
        return level;
    }

    @Override
    public String toString() {
        return enchantment + " " + level;
    }
}
