// Stand-in for the host (Minecraft 1.21.1 / Fabric): Camera at the focused entity's eye, turned by its yaw/pitch, plain and minimal.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private final Quaternionf rotation = new Quaternionf();

    /** Host: places the camera at the entity's lerped eye and turns it by the entity's lerped yaw and pitch. */
    public void update(class_1297 focus, float tickDelta) {
        class_243 eyeOffset = focus.method_33571().method_1020(focus.method_19538());
        this.pos = focus.method_30950(tickDelta).method_1019(eyeOffset);
        setRotation(focus.method_5705(tickDelta), focus.method_5695(tickDelta));
    }

    /**
     * Host: turns the camera. The rotation maps -Z onto the look vector of that yaw/pitch
     * (-sin(yaw)cos(pitch), -sin(pitch), cos(yaw)cos(pitch)).
     */
    public void setRotation(float yaw, float pitch) {
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0.0f);
    }

    /** getPos */
    public class_243 method_19326() {
        return pos;
    }

    /** getRotation */
    public Quaternionf method_23767() {
        return rotation;
    }
}
