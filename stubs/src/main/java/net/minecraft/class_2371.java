// Stand-in for the host (Minecraft 1.21.1 / Fabric): DefaultedList, a fixed-size list whose slots start at a default, plain and minimal.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;

public class class_2371<E> extends AbstractList<E> {
    private final Object[] elements;

    // Host: size slots, each holding the default.
    public class_2371(int size, E defaultValue) {
        this.elements = new Object[size];
        Arrays.fill(elements, defaultValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public E set(int index, E element) {
        E old = get(index);
        elements[index] = element;
        return old;
    }

    @Override
    public int size() {
        return elements.length;
    }
}
