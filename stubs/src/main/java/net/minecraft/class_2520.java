// Stand-in for the host (Minecraft 1.21.1 / Fabric): NBT element, plain and minimal.
package net.minecraft;

public interface class_2520 {
    /** Host: tag type id (3 int, 8 string, 9 list, 10 compound). */
    byte getType();

    /** Host: a deep copy. */
    class_2520 copy();

    /** Host: the plain string form. */
    String asString();

    /** Host: an int tag (type 3). */
    record NbtInt(int intValue) implements class_2520 {
        public static NbtInt of(int value) {
            return new NbtInt(value);
        }

        @Override
        public byte getType() {
            return 3;
        }

        @Override
        public NbtInt copy() {
            return this;
        }

        @Override
        public String asString() {
            return Integer.toString(intValue);
        }

        @Override
        public String toString() {
            return asString();
        }
    }
}
