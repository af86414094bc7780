// Stand-in for the host (Minecraft 1.21.1 / Fabric): registry with a default id (used when an id or value is missing), plain and minimal.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_2960 defaultId, class_5321<? extends class_2378<T>> key) {
        super(key);
        this.defaultId = defaultId;
    }

    @Override
    public T get(class_2960 id) {
        T value = super.get(id);
        return value != null ? value : super.get(defaultId);
    }

    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id != null ? id : defaultId;
    }
}
