// Stand-in for the host (Minecraft 1.21.1 / Fabric): RenderTickCounter holding the frame's partial tick, plain and minimal.
package net.minecraft;

public class class_9779 {
    private final float tickDelta;

    public class_9779(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    /** getTickDelta; the stand-in never freezes ticks, so the flag changes nothing. */
    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
