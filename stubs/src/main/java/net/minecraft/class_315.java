// Stand-in for the host (Minecraft 1.21.1 / Fabric): GameOptions with the perspective, plain and minimal.
package net.minecraft;

public class class_315 {
    private class_5498 perspective = class_5498.field_26664;
    /** Host: view distance in chunks (used for the frustum range). */
    public int viewDistance = 12;

    /** getPerspective */
    public class_5498 method_31044() {
        return perspective;
    }

    /** Host: setPerspective. */
    public void setPerspective(class_5498 perspective) {
        this.perspective = perspective;
    }
}
