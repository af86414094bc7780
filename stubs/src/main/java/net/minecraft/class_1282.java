// Stand-in for the host (Minecraft 1.21.1 / Fabric): DamageSource, plain and minimal.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 attacker;

    public class_1282(String name, class_1297 attacker) {
        this.name = name;
        this.attacker = attacker;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "DamageSource[" + name + "]";
    }
}
