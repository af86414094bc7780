// Stand-in for the host (Minecraft 1.21.1 / Fabric): BlockRenderManager drawing a block as a textured unit cube, plain and minimal.
package net.minecraft;

public class class_776 {
    // The six faces of the unit cube: normal, then four corners going round the face.
    private static final float[][] FACES = {
            {0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1},
            {0, 1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
            {0, 0, -1, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0},
            {0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
            {-1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0},
            {1, 0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1},
    };
    private static final float[][] UVS = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};

    /** renderBlockAsEntity: the block's texture on each face of the cube from (0,0,0) to (1,1,1). */
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (state.isAir()) {
            return;
        }
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        class_2960 texture = class_2960.method_60655(id.method_12836(), "textures/block/" + id.method_12832() + ".png");
        class_4588 vertices = vertexConsumers.getBuffer(class_1921.of("solid", texture));
        class_4587.class_4665 entry = matrices.method_23760();
        for (float[] face : FACES) {
            for (int corner = 0; corner < 4; corner++) {
                int i = 3 + corner * 3;
                vertices.method_56824(entry, face[i], face[i + 1], face[i + 2])
                        .color(0xFFFFFFFF)
                        .method_22913(UVS[corner][0], UVS[corner][1])
                        .method_22922(overlay)
                        .method_60803(light)
                        .method_60831(entry, face[0], face[1], face[2]);
            }
        }
    }
}
