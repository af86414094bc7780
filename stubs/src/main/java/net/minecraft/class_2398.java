// Stand-in for the host (Minecraft 1.21.1 / Fabric): ParticleTypes (the simple particle types the mod names), plain and minimal.
package net.minecraft;

public final class class_2398 {
    private class_2398() {
    }

    /**
     * Types here only hold an id and join no registry, unlike the game's registered ones.
     */
    public static final class_2400 field_11203 = new class_2400("minecraft:poof");
    public static final class_2400 field_11204 = new class_2400("minecraft:cloud");
    public static final class_2400 field_11207 = new class_2400("minecraft:end_rod");
    public static final class_2400 field_11221 = new class_2400("minecraft:explosion_emitter");
    public static final class_2400 field_11240 = new class_2400("minecraft:flame");
    public static final class_2400 field_11241 = new class_2400("minecraft:bubble_pop");
    public static final class_2400 field_11247 = new class_2400("minecraft:bubble");
    public static final class_2400 field_11251 = new class_2400("minecraft:smoke");
    public static final class_2400 field_28013 = new class_2400("minecraft:snowflake");
}
