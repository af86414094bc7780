// Stand-in for the host (Minecraft 1.21.1 / Fabric): TrackedDataHandler (the kind of value a tracked slot holds), plain and minimal.
package net.minecraft;

public final class class_2941<T> {
    private final String name;

    public class_2941(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
