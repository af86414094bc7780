// Stand-in for the host (Minecraft 1.21.1 / Fabric): EnchantmentScreenHandler (one item slot, three offers), plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Imitates the enchanting table with the item slot alone, unlike Minecraft, whose table also has a
 * lapis slot, can draw several enchantments per offer and seeds its offers from the player's own
 * enchanting seed rather than a seed held by the menu.
 */
public class class_1718 extends class_1703 {
    public static final int OFFER_COUNT = 3;

    private final class_1277 inventory = new class_1277(1);
    private final class_3914 context;
    private final Random random = new Random();
    private int seed;
    private final List<List<class_1889>> offers = new ArrayList<>();
    // The level each offer stands for (0 when the slot has no offer); tracked to the client.
    private final class_3915[] enchantmentPower = new class_3915[OFFER_COUNT];

    public class_1718(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, class_3914.field_17304);
    }

    public class_1718(int syncId, class_1661 playerInventory, class_3914 context) {
        super(class_3917.ENCHANTMENT, syncId);
        this.context = context;
        this.seed = random.nextInt();
        for (int i = 0; i < OFFER_COUNT; i++) {
            offers.add(List.of());
            enchantmentPower[i] = method_17362(class_3915.method_17403());
        }
        inventory.addListener(this::method_7609);

        method_7621(new class_1735(inventory, 0, 15, 47) {
            @Override
            public int method_7675() {
                return 1;
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(playerInventory, column, 8 + column * 18, 142));
        }
    }

    // Host: the enchantments offered in a slot (0..2); empty when there is none.
    public List<class_1889> offer(int slot) {
        return offers.get(slot);
    }

    @Override
    public void method_7609(class_1263 changed) {
        if (changed == inventory) {
            class_1799 stack = inventory.method_5438(0);
            for (int i = 0; i < OFFER_COUNT; i++) {
                offers.set(i, List.of());
                enchantmentPower[i].method_17404(0);
            }
            if (!stack.method_7960() && stack.method_7909().method_7870(stack)) {
                // Only the server side has a world, so only it computes offers.
                context.method_17393((world, pos) -> {
                    for (int i = 0; i < OFFER_COUNT; i++) {
                        List<class_1889> offer = method_7637(world.method_30349(), stack, i, i + 1);
                        offers.set(i, offer == null ? List.of() : List.copyOf(offer));
                        // Each offer's level is just its slot number plus one, whereas Minecraft
                        // derives these level costs from the bookshelves around the table.
                        enchantmentPower[i].method_17404(offers.get(i).isEmpty() ? 0 : i + 1);
                    }
                });
            }
        }
        super.method_7609(changed);
    }

    /**
     * One enchantment per slot, drawn by weight from those that support the stack; its level is
     * the slot's level capped by the enchantment's maximum.
     */
    private List<class_1889> method_7637(class_5455 registryManager, class_1799 stack, int slot, int level) {
        class_2378<class_1887> registry = registryManager.method_30530(class_7924.field_41265);
        List<class_1887> candidates = new ArrayList<>();
        int totalWeight = 0;
        for (class_1887 enchantment : registry.values()) {
            if (enchantment.isSupported(stack) && enchantment.weight() > 0) {
                candidates.add(enchantment);
                totalWeight += enchantment.weight();
            }
        }
        List<class_1889> result = new ArrayList<>();
        if (totalWeight <= 0) {
            return result;
        }
        int roll = new Random(seed + slot).nextInt(totalWeight);
        for (class_1887 enchantment : candidates) {
            roll -= enchantment.weight();
            if (roll < 0) {
                result.add(new class_1889(registry.getEntry(enchantment), Math.max(1, Math.min(level, enchantment.maxLevel()))));
                break;
            }
        }
        return result;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (id < 0 || id >= OFFER_COUNT) {
            return false;
        }
        class_1799 stack = inventory.method_5438(0);
        List<class_1889> offer = offers.get(id);
        // No lapis or experience levels are checked or spent here, unlike Minecraft, which needs
        // both unless the player is in creative mode.
        if (stack.method_7960() || offer.isEmpty()) {
            return false;
        }
        class_1890.method_57531(stack, builder -> {
            for (class_1889 entry : offer) {
                builder.method_57547(entry.enchantment(), entry.level());
            }
        });
        seed = random.nextInt();
        inventory.method_5431();
        return true;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return withinReach(context, player);
    }

    @Override
    public void onClosed(class_1657 player) {
        returnInventory(player, inventory);
    }
}
