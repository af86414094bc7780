// Stand-in for the host (Minecraft 1.21.1 / Fabric): block state, plain and minimal.
package net.minecraft;

public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block) {
        super(block);
    }

    /** Runs the block's use behaviour at the block the hit is on. */
    public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
        // The hit point lies on the face given by the side; step a little back into the block.
        class_2350 side = hit.method_17780();
        class_243 inside = hit.method_17784().method_1031(side.getOffsetX() * -1.0E-4, side.getOffsetY() * -1.0E-4,
                side.getOffsetZ() * -1.0E-4);
        return method_26204().method_55766(this, world, class_2338.ofFloored(inside), player, hit);
    }

    public boolean isAir() {
        return method_26204() == class_2246.AIR;
    }

    /** Every block but air is a full cube here. */
    public boolean isFullCube() {
        return !isAir();
    }

    @Override
    public String toString() {
        return method_26204().toString();
    }
}
