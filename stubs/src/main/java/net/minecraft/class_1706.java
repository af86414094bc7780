// Stand-in for the host (Minecraft 1.21.1 / Fabric): AnvilScreenHandler, plain and minimal.
package net.minecraft;

public class class_1706 extends class_4861 {
    private final class_3915 field_7770 = class_3915.method_17403();

    public class_1706(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, class_3914.field_17304);
    }

    public class_1706(int syncId, class_1661 playerInventory, class_3914 context) {
        super(class_3917.ANVIL, syncId, playerInventory, context);
        method_17362(field_7770);
    }

    /**
     * Item + enchanted book: the item gets each stored enchantment it supports (when the book's
     * level is higher than its own); the cost is the sum of the added levels. Item + the same
     * damageable item: a repaired copy, cost 2. One exit point, so
     * code injected at the tail always runs.
     */
    @Override
    public void method_24928() {
        class_1799 first = input.method_5438(0);
        class_1799 second = input.method_5438(1);
        class_1799 result = class_1799.field_8037;
        int cost = 0;
        if (!first.method_7960() && second.method_31574(class_1802.field_8598)) {
            class_9304 stored = second.method_57825(class_9334.field_49643, class_9304.field_49385);
            class_9304 current = class_1890.method_57532(first);
            class_1799 copy = first.method_7972();
            for (class_6880<class_1887> enchantment : stored.method_57534()) {
                int level = stored.method_57536(enchantment);
                if (enchantment.value().isSupported(first) && level > current.method_57536(enchantment)) {
                    class_1890.method_57531(copy, builder -> builder.method_57547(enchantment, level));
                    cost += level;
                }
            }
            if (cost > 0) {
                result = copy;
            }
        } else if (first.isDamageable() && second.method_31574(first.method_7909())) {
            // Two of one damageable item: their remaining durability is joined, plus a 12% bonus.
            int max = first.method_7936();
            int left = (max - first.method_7919()) + (max - second.method_7919()) + max * 12 / 100;
            result = first.method_7972();
            result.method_7974(max - left);
            cost = 2;
        }
        output.method_5447(0, result);
        field_7770.method_17404(cost);
    }

    public int method_17369() {
        return field_7770.method_17407();
    }

    @Override
    protected void onTakeOutput(class_1657 player, class_1799 stack) {
        input.method_5447(0, class_1799.field_8037);
        class_1799 second = input.method_5438(1);
        if (!second.method_7960()) {
            second.method_7934(1);
            input.method_5447(1, second.method_7960() ? class_1799.field_8037 : second);
        }
        field_7770.method_17404(0);
    }
}
