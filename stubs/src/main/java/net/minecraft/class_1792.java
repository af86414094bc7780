// Stand-in for the host (Minecraft 1.21.1 / Fabric): item (default components from its settings), plain and minimal.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    private final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(settings.components));
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** Host: the components every new stack of this item starts with. */
    public Map<class_9331<?>, Object> getComponents() {
        return components;
    }

    /** Host: "item.<namespace>.<path>" from the registry id. */
    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 getName() {
        return class_2561.method_43471(getTranslationKey());
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public int method_7837() {
        return 0;
    }

    /** Single, damageable items can be enchanted. */
    public boolean method_7870(class_1799 stack) {
        return stack.getMaxCount() == 1 && stack.method_7936() > 0;
    }

    /** No repair ingredient by default. */
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return false;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id != null ? id.toString() : super.toString();
    }

    public static class class_1793 {
        private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793() {
            components.put(class_9334.field_50071, 64);
        }

        public class_1793 method_7889(int maxCount) {
            return component(class_9334.field_50071, maxCount);
        }

        /** A damageable item: max damage, damage 0, stacks of one. */
        public class_1793 method_7895(int maxDamage) {
            component(class_9334.field_50072, maxDamage);
            component(class_9334.field_49629, 0);
            return component(class_9334.field_50071, 1);
        }

        public class_1793 method_57348(class_9285 modifiers) {
            return component(class_9334.field_49636, modifiers);
        }

        /** Host: any default component. */
        public <T> class_1793 component(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    /** Tooltip context. */
    public interface class_9635 {
        /** Host: the context with no world. */
        class_9635 DEFAULT = () -> null;

        /** Host: registries, or null when there is no world. */
        class_7225.class_7874 getRegistryLookup();
    }
}
