// Stand-in for the host (Minecraft 1.21.1 / Fabric): ForgingScreenHandler (two inputs, one result), plain and minimal.
package net.minecraft;

public abstract class class_4861 extends class_1703 {
    protected final class_1277 input = new class_1277(2);
    protected final class_1277 output = new class_1277(1);
    protected final class_3914 context;
    protected final class_1657 player;

    protected class_4861(class_3917<?> type, int syncId, class_1661 playerInventory, class_3914 context) {
        super(type, syncId);
        this.context = context;
        this.player = playerInventory.player;
        input.addListener(this::method_7609);

        method_7621(new class_1735(input, 0, 27, 47));
        method_7621(new class_1735(input, 1, 76, 47));
        // Unlike Minecraft's output slot, this one does not override the take check, so the
        // handler is never asked whether the result may be taken.
        method_7621(new class_1735(output, 0, 134, 47) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                onTakeOutput(player, stack);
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

    public abstract void method_24928();

    // Host: the result was taken out; consumes the inputs.
    protected abstract void onTakeOutput(class_1657 player, class_1799 stack);

    @Override
    public void method_7609(class_1263 inventory) {
        if (inventory == input) {
            method_24928();
        }
        super.method_7609(inventory);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return withinReach(context, player);
    }

    @Override
    public void onClosed(class_1657 player) {
        returnInventory(player, input);
    }
}
