// Stand-in for the host (Minecraft 1.21.1 / Fabric): block item, plain and minimal.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 getBlock() {
        return block;
    }

    /** "block.<namespace>.<path>" from the block's id. */
    @Override
    public String getTranslationKey() {
        return block.getTranslationKey();
    }
}
