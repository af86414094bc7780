// Stand-in for the host (Minecraft 1.21.1 / Fabric): EntityRendererFactory and its Context, plain and minimal.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** What a renderer is built with: the client it draws for. */
    final class class_5618 {
        private final class_310 client;

        public class_5618(class_310 client) {
            this.client = client;
        }

        public class_310 client() {
            return client;
        }

        public class_4184 camera() {
            return client.camera();
        }
    }
}
