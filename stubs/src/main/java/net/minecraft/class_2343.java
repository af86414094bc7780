// Stand-in for the host (Minecraft 1.21.1 / Fabric): block entity provider, plain and minimal.
package net.minecraft;

public interface class_2343 {
    /** The block entity for a newly placed state (may be null). */
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
