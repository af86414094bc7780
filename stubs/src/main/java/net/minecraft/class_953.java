// Stand-in for the host (Minecraft 1.21.1 / Fabric): FlyingItemEntityRenderer, the item's sprite as one camera-facing quad, plain and minimal.
package net.minecraft;

public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    private final float scale;
    private final boolean lit;

    public class_953(class_5617.class_5618 context, float scale, boolean lit) {
        super(context);
        this.scale = scale;
        this.lit = lit;
    }

    public class_953(class_5617.class_5618 context) {
        this(context, 1.0f, false);
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_1799 stack = entity.method_7495();
        // Draws a flat sprite quad. The game renders the item's model through its item renderer
        // and skips the entity in its first two ticks while it is close to the camera.
        if (!stack.method_7960()) {
            int usedLight = lit ? class_310.FULL_BRIGHT : light;
            matrices.method_22903();
            matrices.method_22905(scale, scale, scale);
            // Local +Z turns toward the viewer, so the quad in the XY plane faces the camera.
            matrices.method_22907(context.camera().method_23767());
            class_4588 vertices = vertexConsumers.getBuffer(class_1921.of("entity_cutout", itemTexture(stack)));
            class_4587.class_4665 entry = matrices.method_23760();
            quadVertex(vertices, entry, -0.5f, -0.5f, 0.0f, 1.0f, usedLight);
            quadVertex(vertices, entry, 0.5f, -0.5f, 1.0f, 1.0f, usedLight);
            quadVertex(vertices, entry, 0.5f, 0.5f, 1.0f, 0.0f, usedLight);
            quadVertex(vertices, entry, -0.5f, 0.5f, 0.0f, 0.0f, usedLight);
            matrices.method_22909();
        }
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    private static void quadVertex(class_4588 vertices, class_4587.class_4665 entry, float x, float y, float u, float v, int light) {
        vertices.method_56824(entry, x, y, 0.0f)
                .color(0xFFFFFFFF)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(entry, 0.0f, 0.0f, 1.0f);
    }

    /** The item's sprite: textures/item/<path>.png in the item's namespace. */
    static class_2960 itemTexture(class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return class_2960.method_60655(id.method_12836(), "textures/item/" + id.method_12832() + ".png");
    }

    @Override
    public class_2960 method_3931(T entity) {
        // Points at the item's own texture file. In the game this returns the block atlas.
        return itemTexture(entity.method_7495());
    }
}
