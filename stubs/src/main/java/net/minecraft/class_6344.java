// Stand-in for the host (Minecraft 1.21.1 / Fabric): EmptyEntityRenderer, draws nothing, plain and minimal.
package net.minecraft;

public class class_6344<T extends class_1297> extends class_897<T> {
    private static final class_2960 NO_TEXTURE = class_2960.method_60655("minecraft", "missingno");

    public class_6344(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(T entity) {
        return NO_TEXTURE;
    }
}
