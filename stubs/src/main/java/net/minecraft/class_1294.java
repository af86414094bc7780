// Stand-in for the host (Minecraft 1.21.1 / Fabric): StatusEffects (the effects the mod applies), plain and minimal.
package net.minecraft;

public final class class_1294 {
    private class_1294() {
    }

    public static final class_6880<class_1291> field_5902 = class_6880.method_40223(new class_1291("minecraft:levitation"));
    public static final class_6880<class_1291> field_5909 = class_6880.method_40223(new class_1291("minecraft:slowness"));
}
