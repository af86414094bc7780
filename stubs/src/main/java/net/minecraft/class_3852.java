// Stand-in for the host (Minecraft 1.21.1 / Fabric): VillagerProfession, plain and minimal.
package net.minecraft;

public final class class_3852 {
    public static final class_3852 field_17060 = new class_3852("librarian");

    private final String id;

    private class_3852(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
