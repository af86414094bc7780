// Stand-in for the host (Minecraft 1.21.1 / Fabric): camera Perspective, plain and minimal.
package net.minecraft;

public enum class_5498 {
    field_26664(true),
    THIRD_PERSON_BACK(false),
    THIRD_PERSON_FRONT(false);

    private final boolean firstPerson;

    class_5498(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    /** isFirstPerson */
    public boolean method_31034() {
        return firstPerson;
    }
}
