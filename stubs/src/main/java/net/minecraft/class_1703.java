// Stand-in for the host (Minecraft 1.21.1 / Fabric): ScreenHandler (a menu), plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_1703 {
    public final int field_7763;
    private final class_3917<?> type;
    private final List<class_1735> slots = new ArrayList<>();
    private final List<class_3915> properties = new ArrayList<>();
    // Host: the client twin that method_7623 copies to (set by standin.Menus).
    public class_1703 mirror;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> getType() {
        return type;
    }

    public List<class_1735> slots() {
        return Collections.unmodifiableList(slots);
    }

    protected static void method_17359(class_1263 inventory, int expectedSize) {
        if (inventory.size() < expectedSize) {
            throw new IllegalArgumentException("Container size " + inventory.size() + " is smaller than expected " + expectedSize);
        }
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.id = slots.size();
        slots.add(slot);
        return slot;
    }

    protected class_3915 method_17362(class_3915 property) {
        properties.add(property);
        return property;
    }

    public class_1735 method_7611(int index) {
        return slots.get(index);
    }

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public void method_7609(class_1263 inventory) {
        method_7623();
    }

    public abstract boolean method_7597(class_1657 player);

    /** A block menu stays usable while the player is within 8 blocks of the block's centre. */
    protected static boolean withinReach(class_3914 context, class_1657 player) {
        return context.method_17396((world, pos) -> player.method_5649(pos.method_10263() + 0.5,
                pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0, true);
    }

    // Shift-click; menus that support it override this.
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    // Host: the menu is being closed for this player.
    public void onClosed(class_1657 player) {
    }

    /** Gives every stack of the inventory back to the player and empties it, as a closed block menu does. */
    protected static void returnInventory(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.size(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                player.method_31548().insertStack(stack);
            }
        }
        inventory.method_5448();
    }

    /**
     * Moves as much of the stack as fits into slots start..end-1: first onto matching stacks,
     * then into the first empty slot that accepts it. Reverse order when fromLast is true.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.getMaxCount() > 1) {
            for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
                class_1735 slot = slots.get(i);
                class_1799 current = slot.method_7677();
                if (current.method_7960() || !class_1799.areItemsAndComponentsEqual(stack, current)) {
                    continue;
                }
                int max = slot.getMaxItemCount(current);
                int room = max - current.method_7947();
                if (room > 0) {
                    int amount = Math.min(room, stack.method_7947());
                    current.increment(amount);
                    stack.method_7934(amount);
                    slot.method_7668();
                    moved = true;
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? end - 1 : start; fromLast ? i >= start : i < end; i += fromLast ? -1 : 1) {
                class_1735 slot = slots.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    int amount = Math.min(stack.method_7947(), slot.getMaxItemCount(stack));
                    if (amount <= 0) {
                        continue;
                    }
                    slot.method_53512(stack.copyWithCount(amount));
                    stack.method_7934(amount);
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    // Copies slot stacks, then property values, to the client twin.
    public void method_7623() {
        if (mirror == null) {
            return;
        }
        int count = Math.min(slots.size(), mirror.slots.size());
        for (int i = 0; i < count; i++) {
            class_1799 stack = slots.get(i).method_7677();
            class_1735 target = mirror.slots.get(i);
            class_1799 current = target.method_7677();
            if (current.method_7947() != stack.method_7947() || !class_1799.areItemsAndComponentsEqual(current, stack)) {
                target.method_53512(stack.method_7972());
            }
        }
        int propertyCount = Math.min(properties.size(), mirror.properties.size());
        for (int i = 0; i < propertyCount; i++) {
            mirror.properties.get(i).method_17404(properties.get(i).method_17407());
        }
    }

    // Host: a plain click that takes the whole stack out of a slot (as a player does).
    public class_1799 pickUp(class_1657 player, int slotIndex) {
        class_1735 slot = slots.get(slotIndex);
        class_1799 taken = slot.method_7677();
        if (taken.method_7960()) {
            return class_1799.field_8037;
        }
        slot.method_53512(class_1799.field_8037);
        slot.method_7667(player, taken);
        method_7623();
        return taken;
    }

    /**
     * Host: a plain click that puts the stack (or as much as fits) into a slot; the given stack is
     * reduced by what was placed. True when anything moved.
     */
    public boolean place(int slotIndex, class_1799 stack) {
        class_1735 slot = slots.get(slotIndex);
        if (stack.method_7960() || !slot.method_7680(stack)) {
            return false;
        }
        class_1799 current = slot.method_7677();
        boolean moved = false;
        if (current.method_7960()) {
            int amount = Math.min(stack.method_7947(), slot.getMaxItemCount(stack));
            if (amount > 0) {
                slot.method_53512(stack.copyWithCount(amount));
                stack.method_7934(amount);
                moved = true;
            }
        } else if (class_1799.areItemsAndComponentsEqual(current, stack)) {
            int amount = Math.min(stack.method_7947(), slot.getMaxItemCount(current) - current.method_7947());
            if (amount > 0) {
                current.increment(amount);
                stack.method_7934(amount);
                slot.method_7668();
                moved = true;
            }
        }
        if (moved) {
            method_7623();
        }
        return moved;
    }
}
