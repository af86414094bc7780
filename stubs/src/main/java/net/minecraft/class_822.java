// Stand-in for the host (Minecraft 1.21.1 / Fabric): BeaconBlockEntityRenderer's beam, an inner and an outer square prism along +Y, plain and minimal.
package net.minecraft;

public class class_822 {
    /** Ticks per full turn of the beam and per scroll of its texture. */
    private static final int TURN_TICKS = 40;
    private static final int GLOW_ALPHA = 32;

    private class_822() {
    }

    /**
     * renderBeam: from y = yOffset up by maxY * heightScale, an opaque prism of half-width
     * innerRadius and a faint translucent one of half-width outerRadius, turning with time.
     */
    public static void method_3545(class_4587 matrices, class_4597 vertexConsumers, class_2960 texture, float tickDelta,
            float heightScale, long worldTime, int yOffset, int maxY, int color, float innerRadius, float outerRadius) {
        float y0 = yOffset;
        float y1 = yOffset + maxY * heightScale;
        float phase = (Math.floorMod(worldTime, TURN_TICKS) + tickDelta) / TURN_TICKS;
        float angle = phase * (float) (Math.PI * 2.0);
        float vMin = -phase;
        float vMax = vMin + (y1 - y0);
        int rgb = color & 0xFFFFFF;

        class_4588 inner = vertexConsumers.getBuffer(class_1921.of("beacon_beam", texture));
        prism(inner, matrices.method_23760(), innerRadius, angle, y0, y1, vMin, vMax, 0xFF000000 | rgb);
        class_4588 outer = vertexConsumers.getBuffer(class_1921.of("beacon_beam_translucent", texture));
        prism(outer, matrices.method_23760(), outerRadius, angle, y0, y1, vMin, vMax, GLOW_ALPHA << 24 | rgb);
    }

    /** Four side quads of a square prism around the Y axis, turned by angle. */
    private static void prism(class_4588 vertices, class_4587.class_4665 entry, float halfWidth, float angle,
            float y0, float y1, float vMin, float vMax, int argb) {
        float corner = halfWidth * (float) Math.sqrt(2.0);
        for (int side = 0; side < 4; side++) {
            double a0 = angle + Math.PI / 4.0 + side * Math.PI / 2.0;
            double a1 = a0 + Math.PI / 2.0;
            double mid = a0 + Math.PI / 4.0;
            float x0 = corner * (float) Math.cos(a0);
            float z0 = corner * (float) Math.sin(a0);
            float x1 = corner * (float) Math.cos(a1);
            float z1 = corner * (float) Math.sin(a1);
            float nx = (float) Math.cos(mid);
            float nz = (float) Math.sin(mid);
            beamVertex(vertices, entry, x0, y1, z0, 1.0f, vMin, argb, nx, nz);
            beamVertex(vertices, entry, x0, y0, z0, 1.0f, vMax, argb, nx, nz);
            beamVertex(vertices, entry, x1, y0, z1, 0.0f, vMax, argb, nx, nz);
            beamVertex(vertices, entry, x1, y1, z1, 0.0f, vMin, argb, nx, nz);
        }
    }

    private static void beamVertex(class_4588 vertices, class_4587.class_4665 entry, float x, float y, float z,
            float u, float v, int argb, float nx, float nz) {
        vertices.method_56824(entry, x, y, z)
                .color(argb)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(class_310.FULL_BRIGHT)
                .method_60831(entry, nx, 0.0f, nz);
    }
}
