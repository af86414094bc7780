// Stand-in for the host (Minecraft 1.21.1 / Fabric): ClientWorld (the client's mirror of the server world), plain and minimal.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_638 extends class_1937 implements class_2602 {
    /** Client copy of each server entity seen, by server entity id. */
    private final Map<Integer, class_1297> copies = new HashMap<>();

    public class_638(class_5455 registries) {
        super(true, registries);
    }

    /**
     * Mirrors the server world: blocks and time; each non-player entity seen for the first time
     * gets a client copy through its spawn packet; known ones copy position, rotation, velocity,
     * age and tracked data; copies of entities gone from the server are discarded.
     */
    public void syncFrom(class_3218 server) {
        blocks.clear();
        blocks.putAll(server.getBlocks());
        setTime(server.method_8510());
        Map<Integer, class_1297> seen = new HashMap<>();
        for (class_1297 entity : server.getEntities()) {
            if (entity.isRemoved() || entity instanceof class_1657) {
                continue;
            }
            seen.put(entity.getId(), entity);
            if (!copies.containsKey(entity.getId())) {
                entity.method_18002(new class_3231(entity)).apply(this);
            }
            class_1297 copy = copies.get(entity.getId());
            if (copy != null && !copy.isRemoved()) {
                copy.syncFrom(entity);
            }
        }
        copies.entrySet().removeIf(e -> {
            if (!seen.containsKey(e.getKey())) {
                e.getValue().method_31472();
                return true;
            }
            return false;
        });
        purgeRemoved();
    }

    /** Builds the client copy from the packet's entity type and adds it to this world. */
    @Override
    public void onEntitySpawn(class_2604 packet) {
        class_1297 copy = packet.getEntityType().create(this);
        if (copy == null) {
            return;
        }
        copy.method_31471(packet);
        copies.put(packet.getEntityId(), copy);
        method_8649(copy);
    }

    /** One client tick: the client copies tick as on the client of the game. */
    public void tick() {
        tickEntities();
    }

    /** The client copy of the server entity with that id, or null. */
    public class_1297 getCopy(int serverEntityId) {
        return copies.get(serverEntityId);
    }

    /** Also finds the client's own player, which is not in the entity list. */
    @Override
    public class_1657 method_18470(UUID uuid) {
        class_1657 found = super.method_18470(uuid);
        if (found != null) {
            return found;
        }
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null && client.field_1724.method_37908() == this
                && client.field_1724.method_5667().equals(uuid)) {
            return client.field_1724;
        }
        return null;
    }
}
