// Stand-in for the host (Minecraft 1.21.1 / Fabric): OverlayTexture packed coordinates, plain and minimal.
package net.minecraft;

public final class class_4608 {
    /** DEFAULT_UV: no white flash (u 0), not hurt-red (v 10). */
    public static final int field_21444 = packUv(0, 10);

    private class_4608() {
    }

    /** Host: packs the overlay u and v into one int, v in the high half. */
    public static int packUv(int u, int v) {
        return u | v << 16;
    }
}
