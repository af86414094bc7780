// Stand-in for the host (Minecraft 1.21.1 / Fabric): mutable text, plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final List<class_2561> siblings = new ArrayList<>();

    /** Exactly one of literal and key is non-null. */
    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** Host: the translation key, or null for a literal. */
    public String getKey() {
        return key;
    }

    /** Host: this text's own content (literal string, or translated key). */
    public String getContentString() {
        return literal != null ? literal : class_2561.LANG.getOrDefault(key, key);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(getContentString());
        for (class_2561 sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 other && Objects.equals(literal, other.literal) && Objects.equals(key, other.key)
                && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, siblings);
    }

    @Override
    public String toString() {
        return (literal != null ? "literal{" + literal + "}" : "translation{" + key + "}")
                + (siblings.isEmpty() ? "" : siblings.toString());
    }
}
