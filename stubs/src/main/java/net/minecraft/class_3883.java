// Stand-in for the host (Minecraft 1.21.1 / Fabric): FeatureRendererContext, the texture side of a renderer, plain and minimal.
package net.minecraft;

public interface class_3883<T extends class_1297> {
    /** getTexture */
    class_2960 method_3931(T entity);
}
