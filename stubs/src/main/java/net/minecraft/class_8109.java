// Stand-in for the host (Minecraft 1.21.1 / Fabric): DamageSources (the damage sources of one world), plain and minimal.
package net.minecraft;

public class class_8109 {
    private final class_1282 magic = new class_1282("magic", null);

    public class_1282 method_48831() {
        return magic;
    }

    public class_1282 explosion(class_1927 explosion) {
        return new class_1282("explosion", explosion.getEntity());
    }
}
