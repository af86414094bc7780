// Stand-in for the host (Minecraft 1.21.1 / Fabric): Frustum, a view range around the camera, plain and minimal.
package net.minecraft;

public class class_4604 {
    private final class_243 origin;
    private final double range;

    public class_4604(class_243 origin, double range) {
        this.origin = origin;
        this.range = range;
    }

    /** True when the box comes within the view range of the camera. */
    public boolean isVisible(class_238 box) {
        double dx = Math.max(0.0, Math.max(box.field_1323 - origin.field_1352, origin.field_1352 - box.field_1320));
        double dy = Math.max(0.0, Math.max(box.field_1322 - origin.field_1351, origin.field_1351 - box.field_1325));
        double dz = Math.max(0.0, Math.max(box.field_1321 - origin.field_1350, origin.field_1350 - box.field_1324));
        return dx * dx + dy * dy + dz * dz <= range * range;
    }
}
