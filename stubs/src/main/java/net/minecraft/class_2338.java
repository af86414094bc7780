// Stand-in for the host (Minecraft 1.21.1 / Fabric): block position, plain and minimal.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    // Host helpers.
    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class_2338 ofFloored(class_243 pos) {
        return ofFloored(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /**
     * This always builds a new position; the host's BlockPos returns itself when all three offsets
     * are zero.
     */
    public class_2338 add(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 offset(class_2350 side) {
        return add(side.getOffsetX(), side.getOffsetY(), side.getOffsetZ());
    }
}
