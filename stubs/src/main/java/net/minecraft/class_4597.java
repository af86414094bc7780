// Stand-in for the host (Minecraft 1.21.1 / Fabric): VertexConsumerProvider that records vertices per layer, plain and minimal.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_4597 {
    private final Map<class_1921, class_4588> buffers = new LinkedHashMap<>();

    /** The consumer for a layer; one per layer, kept with everything drawn into it. */
    public class_4588 getBuffer(class_1921 layer) {
        return buffers.computeIfAbsent(layer, class_4588::new);
    }

    /** Host: the consumers handed out, by layer, in first-use order. */
    public Map<class_1921, class_4588> buffers() {
        return Collections.unmodifiableMap(buffers);
    }

    /** Host: vertices drawn into the given layer. */
    public int vertexCount(class_1921 layer) {
        class_4588 consumer = buffers.get(layer);
        return consumer == null ? 0 : consumer.vertexCount();
    }

    /** Host: vertices drawn into all layers whose name is the given one. */
    public int vertexCount(String layerName) {
        int count = 0;
        for (class_4588 consumer : buffers.values()) {
            if (consumer.layer().name().equals(layerName)) {
                count += consumer.vertexCount();
            }
        }
        return count;
    }

    /** Host: vertices drawn into all layers. */
    public int totalVertexCount() {
        int count = 0;
        for (class_4588 consumer : buffers.values()) {
            count += consumer.vertexCount();
        }
        return count;
    }
}
