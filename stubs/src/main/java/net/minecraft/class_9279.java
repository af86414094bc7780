// Stand-in for the host (Minecraft 1.21.1 / Fabric): custom NBT data component, plain and minimal.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9279 {
    /** Host: written as the compound itself. */
    public static final Codec<class_9279> CODEC = Codec.of(c -> c.nbt.copy(), nbt -> {
        if (nbt instanceof class_2487 compound) return of(compound);
        throw new IllegalArgumentException("Not a compound: " + nbt);
    });

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** Host: custom data holding a copy of the compound. */
    public static class_9279 of(class_2487 nbt) {
        return new class_9279(nbt.copy());
    }

    /** Stores a copy of the compound on the stack; an empty compound removes the component. */
    public static void method_57453(class_9331<class_9279> type, class_1799 stack, class_2487 nbt) {
        if (nbt.isEmpty()) stack.method_57381(type);
        else stack.method_57379(type, of(nbt));
    }

    public class_2487 method_57461() {
        return nbt.copy();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9279 other && nbt.equals(other.nbt);
    }

    @Override
    public int hashCode() {
        return nbt.hashCode();
    }

    @Override
    public String toString() {
        return nbt.toString();
    }
}
