// Stand-in for the host (Minecraft 1.21.1 / Fabric): StatusEffect (a kind of effect, e.g. levitation), plain and minimal.
package net.minecraft;

public class class_1291 {
    private final String id;

    public class_1291(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
