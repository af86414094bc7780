// Stand-in for the host (Minecraft 1.21.1 / Fabric): VertexConsumer that records transformed vertices, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Vector3f;
import org.joml.Vector4f;

public class class_4588 {
    /** Host: one recorded vertex (camera-relative position after the matrix). */
    public static final class Vertex {
        public float x, y, z;
        public int color = 0xFFFFFFFF;
        public float u, v;
        public int overlay;
        public int light;
        public float normalX, normalY, normalZ;

        @Override
        public String toString() {
            return String.format("(%.3f, %.3f, %.3f) #%08X uv(%.2f, %.2f)", x, y, z, color, u, v);
        }
    }

    private final class_1921 layer;
    private final List<Vertex> vertices = new ArrayList<>();

    public class_4588(class_1921 layer) {
        this.layer = layer;
    }

    /** vertex: transforms the point by the entry's position matrix and starts a new vertex. */
    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        Vector4f p = entry.position.transform(new Vector4f(x, y, z, 1.0f));
        Vertex vertex = new Vertex();
        vertex.x = p.x;
        vertex.y = p.y;
        vertex.z = p.z;
        vertices.add(vertex);
        return this;
    }

    /** color (0..255 each) */
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        last().color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
        return this;
    }

    /** Host: colour as one ARGB int. */
    public class_4588 color(int argb) {
        last().color = argb;
        return this;
    }

    /** texture */
    public class_4588 method_22913(float u, float v) {
        Vertex vertex = last();
        vertex.u = u;
        vertex.v = v;
        return this;
    }

    /** overlay */
    public class_4588 method_22922(int overlay) {
        last().overlay = overlay;
        return this;
    }

    /** light */
    public class_4588 method_60803(int light) {
        last().light = light;
        return this;
    }

    /** normal: transformed by the entry's normal matrix and normalised. */
    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.normal.transform(new Vector3f(x, y, z));
        if (n.lengthSquared() > 0.0f) {
            n.normalize();
        }
        Vertex vertex = last();
        vertex.normalX = n.x;
        vertex.normalY = n.y;
        vertex.normalZ = n.z;
        return this;
    }

    private Vertex last() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("no vertex started");
        }
        return vertices.get(vertices.size() - 1);
    }

    /** Host: the layer this consumer draws into. */
    public class_1921 layer() {
        return layer;
    }

    /** Host: every vertex recorded so far. */
    public List<Vertex> vertices() {
        return Collections.unmodifiableList(vertices);
    }

    /** Host: recorded vertex count. */
    public int vertexCount() {
        return vertices.size();
    }
}
