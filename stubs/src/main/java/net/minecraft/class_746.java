// Stand-in for the host (Minecraft 1.21.1 / Fabric): ClientPlayerEntity, the client's copy of the player, plain and minimal.
package net.minecraft;

public class class_746 extends class_1657 {
    /** Host: what the player presses this tick (forward/back, left/right, each -1..1). */
    public float inputForward;
    public float inputSideways;
    /** The movement this tick: the input, slowed while using an item. */
    public float movementForward;
    public float movementSideways;

    public class_746(class_638 world, String name) {
        super(world, name);
    }

    /** tickMovement: takes the input, slows it to a fifth while using an item, then moves. */
    @Override
    public void method_6007() {
        movementForward = inputForward;
        movementSideways = inputSideways;
        if (this.method_6115()) {
            movementForward *= 0.2f;
            movementSideways *= 0.2f;
        }
        super.method_6007();
    }
}
