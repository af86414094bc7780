// Stand-in for the host (Minecraft 1.21.1 / Fabric): NBT list (elements of one type), plain and minimal.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    public class_2499() {
    }

    /** Host: the type of the held elements (0 when empty). */
    public byte getHeldType() {
        return elements.isEmpty() ? 0 : elements.get(0).getType();
    }

    private void check(class_2520 element) {
        if (element == null) throw new NullPointerException();
        if (!elements.isEmpty() && element.getType() != getHeldType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.getType() + " to list of " + getHeldType());
        }
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        check(element);
        return elements.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        check(element);
        elements.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return elements.remove(index);
    }

    /** The string at an index, or "" when out of range or not a string. */
    public String method_10608(int index) {
        if (index < 0 || index >= elements.size()) return "";
        class_2520 element = elements.get(index);
        return element instanceof class_2519 s ? s.asString() : "";
    }

    /** Host: the compound at an index, or an empty one. */
    public class_2487 getCompound(int index) {
        if (index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 c) return c;
        return new class_2487();
    }

    @Override
    public byte getType() {
        return 9;
    }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 element : elements) copy.elements.add(element.copy());
        return copy;
    }

    @Override
    public String asString() {
        return toString();
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
