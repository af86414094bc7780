// Stand-in for the host (Minecraft 1.21.1 / Fabric): EntityRenderer base, plain and minimal.
package net.minecraft;

public abstract class class_897<T extends class_1297> implements class_3883<T> {
    /** shadowRadius */
    protected float field_4673;
    /** shadowOpacity */
    protected float field_4672 = 1.0f;
    protected final class_5617.class_5618 context;

    protected class_897(class_5617.class_5618 context) {
        this.context = context;
    }

    /** shouldRender: the entity's box is within the view range. */
    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        return frustum.isVisible(entity.method_5829().method_1014(0.5));
    }

    /** render: the base draws nothing of its own (the stand-in has no name labels). */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    /** getTexture */
    @Override
    public abstract class_2960 method_3931(T entity);

    /** Host: shadow radius and opacity, read by the client's frame. */
    public float shadowRadius() {
        return field_4673;
    }

    public float shadowOpacity() {
        return field_4672;
    }
}
