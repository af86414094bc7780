// Stand-in for the host (Minecraft 1.21.1 / Fabric): RenderLayer, a named layer keyed by its texture, plain and minimal.
package net.minecraft;

import java.util.Objects;

public final class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    /** getEntityTranslucent */
    public static class_1921 method_23580(class_2960 texture) {
        return of("entity_translucent", texture);
    }

    /** Host: a layer of the given kind drawing the given texture. */
    public static class_1921 of(String name, class_2960 texture) {
        return new class_1921(name, texture);
    }

    public String name() {
        return name;
    }

    public class_2960 texture() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 other && name.equals(other.name) && Objects.equals(texture, other.texture);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + Objects.hashCode(texture);
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
