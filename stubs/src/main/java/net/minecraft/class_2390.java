// Stand-in for the host (Minecraft 1.21.1 / Fabric): DustParticleEffect (coloured dust), plain and minimal.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = scale;
    }

    @Override
    public String id() {
        return "minecraft:dust";
    }

    @Override
    public String toString() {
        return "minecraft:dust(" + color.x + ", " + color.y + ", " + color.z + ", " + scale + ")";
    }
}
