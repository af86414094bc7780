// Stand-in for the host (Minecraft 1.21.1 / Fabric): SimpleParticleType (a particle with no options), plain and minimal.
package net.minecraft;

public class class_2400 implements class_2394 {
    private final String id;

    public class_2400(String id) {
        this.id = id;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
