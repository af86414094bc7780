// Stand-in for the host (Minecraft 1.21.1 / Fabric): TrackedDataHandlerRegistry (the value kinds the mod tracks), plain and minimal.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public final class class_2943 {
    private class_2943() {
    }

    public static final class_2941<Optional<UUID>> field_13313 = new class_2941<>("optional_uuid");
    public static final class_2941<Float> field_13320 = new class_2941<>("float");
    public static final class_2941<Boolean> field_13323 = new class_2941<>("boolean");
    public static final class_2941<Integer> field_13327 = new class_2941<>("integer");
}
