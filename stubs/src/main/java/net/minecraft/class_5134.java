// Stand-in for the host (Minecraft 1.21.1 / Fabric): entity attributes, plain and minimal.
package net.minecraft;

public final class class_5134 {
    private class_5134() {
    }

    public static final class_6880<class_1320> field_23721 = create("generic.attack_damage", 2.0); // GENERIC_ATTACK_DAMAGE
    public static final class_6880<class_1320> field_23723 = create("generic.attack_speed", 4.0); // GENERIC_ATTACK_SPEED

    private static class_6880<class_1320> create(String path, double fallback) {
        class_5321<class_1320> key = class_5321.method_29179(class_7924.ATTRIBUTE, class_2960.method_60655("minecraft", path));
        // Unlike Minecraft's clamped attack attributes, each one here keeps only its default, with
        // no minimum or maximum.
        return new class_6880.class_6883<>(key, new class_1320("attribute.name." + path, fallback));
    }
}
