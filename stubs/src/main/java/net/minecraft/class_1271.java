// Stand-in for the host (Minecraft 1.21.1 / Fabric): action result with a value, plain and minimal.
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_22428(T value) { // consume
        return new class_1271<>(class_1269.CONSUME, value);
    }

    public static <T> class_1271<T> method_22430(T value) { // pass
        return new class_1271<>(class_1269.field_5811, value);
    }

    /** Host. */
    public T getValue() {
        return value;
    }
}
