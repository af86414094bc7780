// Stand-in for the host (Minecraft 1.21.1 / Fabric): World (block map, ray casts, entity list, time, particles), plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 {
    /** One recorded particle spawn: what, where, how many. */
    public record Particle(class_2394 type, double x, double y, double z, int count) {
    }

    private final boolean isClient;
    private final class_5455 registries;
    private final class_8109 damageSources = new class_8109();
    protected final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final Set<class_1297> entitySet = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<Particle> particles = new ArrayList<>();
    private final Map<class_1299<?>, Integer> spawnCounts = new LinkedHashMap<>();
    private long time;

    protected class_1937(boolean isClient, class_5455 registries) {
        this.isClient = isClient;
        this.registries = registries;
    }

    public boolean method_8608() {
        return isClient;
    }

    public class_5455 method_30349() {
        return registries;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    // ---- time ----

    public long method_8510() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    // ---- blocks ----

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : class_2246.AIR.method_9564();
    }

    /** Sets the block; a block with a block entity gets a fresh one, air clears the place. */
    public void setBlockState(class_2338 pos, class_2680 state) {
        blockEntities.remove(pos);
        if (state == null || state.isAir()) {
            blocks.remove(pos);
            return;
        }
        blocks.put(pos, state);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            if (blockEntity != null) {
                blockEntity.setWorld(this);
                blockEntities.put(pos, blockEntity);
            }
        }
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public Map<class_2338, class_2680> getBlocks() {
        return Collections.unmodifiableMap(blocks);
    }

    /**
     * Walks the segment voxel by voxel (DDA). The first full block entered gives a BLOCK hit at
     * the exact entry point with the face it came through; a start inside a full block hits there.
     * Otherwise MISS at the end.
     */
    public class_3965 method_17742(class_3959 context) {
        class_243 start = context.getStart();
        class_243 end = context.getEnd();
        double dx = end.field_1352 - start.field_1352;
        double dy = end.field_1351 - start.field_1351;
        double dz = end.field_1350 - start.field_1350;
        int x = (int) Math.floor(start.field_1352);
        int y = (int) Math.floor(start.field_1351);
        int z = (int) Math.floor(start.field_1350);
        class_2338 pos = new class_2338(x, y, z);
        if (method_8320(pos).isFullCube()) {
            return new class_3965(start, facing(-dx, -dy, -dz), pos, true);
        }
        int stepX = dx > 0 ? 1 : -1;
        int stepY = dy > 0 ? 1 : -1;
        int stepZ = dz > 0 ? 1 : -1;
        double tDeltaX = dx == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dx);
        double tDeltaY = dy == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dy);
        double tDeltaZ = dz == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dz);
        double tMaxX = dx == 0 ? Double.POSITIVE_INFINITY
                : (dx > 0 ? x + 1 - start.field_1352 : start.field_1352 - x) * tDeltaX;
        double tMaxY = dy == 0 ? Double.POSITIVE_INFINITY
                : (dy > 0 ? y + 1 - start.field_1351 : start.field_1351 - y) * tDeltaY;
        double tMaxZ = dz == 0 ? Double.POSITIVE_INFINITY
                : (dz > 0 ? z + 1 - start.field_1350 : start.field_1350 - z) * tDeltaZ;
        while (true) {
            double t;
            class_2350 side;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                t = tMaxX;
                x += stepX;
                tMaxX += tDeltaX;
                side = stepX > 0 ? class_2350.WEST : class_2350.EAST;
            } else if (tMaxY <= tMaxZ) {
                t = tMaxY;
                y += stepY;
                tMaxY += tDeltaY;
                side = stepY > 0 ? class_2350.DOWN : class_2350.field_11036;
            } else {
                t = tMaxZ;
                z += stepZ;
                tMaxZ += tDeltaZ;
                side = stepZ > 0 ? class_2350.NORTH : class_2350.SOUTH;
            }
            if (t > 1.0) {
                break;
            }
            pos = new class_2338(x, y, z);
            if (method_8320(pos).isFullCube()) {
                class_243 hit = new class_243(start.field_1352 + dx * t, start.field_1351 + dy * t, start.field_1350 + dz * t);
                return new class_3965(hit, side, pos, false);
            }
        }
        class_2338 endPos = new class_2338((int) Math.floor(end.field_1352), (int) Math.floor(end.field_1351),
                (int) Math.floor(end.field_1350));
        return class_3965.createMissed(end, facing(dx, dy, dz), endPos);
    }

    /** The direction along the largest component of the vector. */
    private static class_2350 facing(double x, double y, double z) {
        double ax = Math.abs(x);
        double ay = Math.abs(y);
        double az = Math.abs(z);
        if (ax >= ay && ax >= az) {
            return x > 0 ? class_2350.EAST : class_2350.WEST;
        }
        if (ay >= az) {
            return y > 0 ? class_2350.field_11036 : class_2350.DOWN;
        }
        return z > 0 ? class_2350.SOUTH : class_2350.NORTH;
    }

    // ---- entities ----

    /** Adds the entity to this world (once); removed entities are refused. */
    public boolean method_8649(class_1297 entity) {
        if (entity.isRemoved() || entity.method_37908() != this) {
            return false;
        }
        if (entitySet.add(entity)) {
            entities.add(entity);
            spawnCounts.merge(entity.getType(), 1, Integer::sum);
        }
        return true;
    }

    /** How many entities of each type have been spawned into this world so far. */
    public Map<class_1299<?>, Integer> spawnCounts() {
        return Collections.unmodifiableMap(spawnCounts);
    }

    /** The entities in this world, in spawn order (a read-only view). */
    public List<class_1297> getEntities() {
        return Collections.unmodifiableList(entities);
    }

    /** Entities of that class, not removed, whose box meets the given box and that pass the filter. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.method_5829().intersects(box)) {
                T cast = type.cast(entity);
                if (filter == null || filter.test(cast)) {
                    result.add(cast);
                }
            }
        }
        return result;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && !player.isRemoved() && player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** Ticks every entity present at the start (spawn order), then drops the removed ones. */
    public void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.method_5773();
            }
        }
        purgeRemoved();
    }

    protected void purgeRemoved() {
        entities.removeIf(entity -> {
            if (entity.isRemoved()) {
                entitySet.remove(entity);
                return true;
            }
            return false;
        });
    }

    // ---- particles ----

    public void method_8406(class_2394 type, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        particles.add(new Particle(type, x, y, z, 1));
    }

    protected void recordParticles(class_2394 type, double x, double y, double z, int count) {
        particles.add(new Particle(type, x, y, z, count));
    }

    /** Every particle spawn so far (mutable: callers may clear it). */
    public List<Particle> particles() {
        return particles;
    }
}
