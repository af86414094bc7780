// Stand-in for the host (Minecraft 1.21.1 / Fabric): random source, plain and minimal.
package net.minecraft;

/**
 * Only three draws here; the game's random source also gives longs, booleans, Gaussians and
 * splitting.
 */
public interface class_5819 {
    int method_43048(int bound);

    float method_43057();

    // Host.
    double nextDouble();

    static class_5819 create() {
        return create(new java.util.Random().nextLong());
    }

    static class_5819 create(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float method_43057() {
                return random.nextFloat();
            }

            @Override
            public double nextDouble() {
                return random.nextDouble();
            }

        };
    }
}
