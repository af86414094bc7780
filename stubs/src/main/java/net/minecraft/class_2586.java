// Stand-in for the host (Minecraft 1.21.1 / Fabric): BlockEntity, plain and minimal.
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private final class_2680 cachedState;
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public class_2591<?> getType() {
        return type;
    }

    public void setWorld(class_1937 world) {
        this.field_11863 = world;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    // Marks the entity as changed (the real game then saves its chunk).
    public void method_5431() {
        dirty = true;
    }

    // Host: true once method_5431 ran since the last createNbt.
    public boolean isDirty() {
        return dirty;
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    // Host: the entity saved to a fresh compound.
    public class_2487 createNbt(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        dirty = false;
        return nbt;
    }

    /**
     * Host: a new entity for the block state (built by its block, as when the block is placed),
     * then loaded from the compound. Null when the block has no entity.
     */
    public static class_2586 loadFromNbt(class_2338 pos, class_2680 state, class_2487 nbt, class_7225.class_7874 registries) {
        if (!(state.method_26204() instanceof class_2343 provider)) {
            return null;
        }
        class_2586 entity = provider.method_10123(pos, state);
        if (entity != null) {
            entity.method_11014(nbt, registries);
        }
        return entity;
    }
}
