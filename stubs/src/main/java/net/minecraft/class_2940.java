// Stand-in for the host (Minecraft 1.21.1 / Fabric): TrackedData (one slot id of an entity's data tracker), plain and minimal.
package net.minecraft;

public final class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    public int getId() {
        return id;
    }

    public class_2941<T> getType() {
        return handler;
    }

    @Override
    public String toString() {
        return "TrackedData[" + id + ", " + handler + "]";
    }
}
