// Stand-in for the host (Minecraft 1.21.1 / Fabric): attribute modifiers component, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_9285(List<Entry> modifiers) {
    public static class_9286 method_57480() {
        return new class_9286();
    }

    /** Host: one modifier of an attribute, active in a slot. */
    public record Entry(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
    }

    public static final class class_9286 {
        private final List<Entry> entries = new ArrayList<>();

        public class_9286 method_57487(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        public class_9285 method_57486() {
            return new class_9285(List.copyOf(entries));
        }
    }
}
