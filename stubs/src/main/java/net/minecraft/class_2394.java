// Stand-in for the host (Minecraft 1.21.1 / Fabric): ParticleEffect, plain and minimal.
package net.minecraft;

/** Anything a world can show as a particle; id() names its type, e.g. "minecraft:flame". */
public interface class_2394 {
    String id();
}
