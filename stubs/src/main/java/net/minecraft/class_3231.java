// Stand-in for the host (Minecraft 1.21.1 / Fabric): EntityTrackerEntry (the server's tracking of one entity), plain and minimal.
package net.minecraft;

public class class_3231 {
    private final class_1297 entity;

    public class_3231(class_1297 entity) {
        this.entity = entity;
    }
}
