// Stand-in for the host (Minecraft 1.21.1 / Fabric): feature flags, plain and minimal.
package net.minecraft;

import java.util.Set;

public final class class_7701 {
    private class_7701() {
    }

    public static final class_7699 field_40182 = new class_7699(Set.of("vanilla")); // VANILLA_FEATURES
}
