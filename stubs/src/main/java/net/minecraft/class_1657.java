// Stand-in for the host (Minecraft 1.21.1 / Fabric): PlayerEntity (inventory, hands, menus, item and block use), plain and minimal.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory;
    /** The menu the player has open, or null. */
    public class_1703 field_7512;

    public class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
        this.inventory = new class_1661(this);
        // Offline-mode UUID from the name, so the server player and its client copy share it.
        setUuid(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public String getPlayerName() {
        return name;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public float getStandingEyeHeight() {
        return 1.62f;
    }

    /** A dead player stays in the world (no respawn here). */
    @Override
    protected void onDeath(class_1282 source) {
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5810 ? inventory.getOffHand() : inventory.getMainHandStack();
    }

    @Override
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5810) {
            inventory.setOffHand(stack);
        } else {
            inventory.method_5447(inventory.selectedSlot, stack);
        }
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.insertStack(stack);
    }

    /** Only a server player opens menus. */
    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    /** Right click with the item in that hand: the item's use (method_7836). */
    public class_1271<class_1799> useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960()) {
            return class_1271.method_22430(stack);
        }
        return stack.method_7909().method_7836(method_37908(), this, hand);
    }

    /** Right click on the top face of the block at pos. */
    public class_1269 useBlock(class_2338 pos) {
        class_3965 hit = new class_3965(
                new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5),
                class_2350.field_11036, pos, false);
        return method_37908().method_8320(pos).onUse(method_37908(), this, hit);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + "]" + String.format("[%.2f, %.2f, %.2f]",
                method_23317(), method_23318(), method_23321());
    }
}
