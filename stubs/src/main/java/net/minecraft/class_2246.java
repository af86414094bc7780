// Stand-in for the host (Minecraft 1.21.1 / Fabric): the vanilla blocks the mod and host use, plain and minimal.
package net.minecraft;

public final class class_2246 {
    private class_2246() {
    }

    /** Host. */
    public static final class_2248 AIR = register("air", new class_2248(class_4970.class_2251.method_9637()));
    /** Host. */
    public static final class_2248 STONE = register("stone", new class_2248(class_4970.class_2251.method_9637().method_9632(1.5f)));
    public static final class_2248 field_10445 = register("cobblestone", // COBBLESTONE
            new class_2248(class_4970.class_2251.method_9637().method_9632(2.0f)));

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }
}
