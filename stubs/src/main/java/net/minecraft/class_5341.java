// Stand-in for the host (Minecraft 1.21.1 / Fabric): LootCondition, plain and minimal.
package net.minecraft;

public interface class_5341 {
    // Host: whether the condition passes for this roll.
    boolean test(class_5819 random);

    interface class_210 {
        class_5341 build();
    }
}
