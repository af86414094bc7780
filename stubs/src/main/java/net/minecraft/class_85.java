// Stand-in for the host (Minecraft 1.21.1 / Fabric): LeafEntry (an entry that makes stacks, then applies functions), plain and minimal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_85 extends class_79 {
    private final List<class_117> functions;

    protected class_85(List<class_117> functions) {
        this.functions = List.copyOf(functions);
    }

    protected abstract void generateItems(class_5819 random, Consumer<class_1799> out);

    @Override
    public void generate(class_5819 random, Consumer<class_1799> out) {
        // Functions get only the random source here, whereas the game's loot functions are applied
        // with a full loot context.
        generateItems(random, stack -> {
            class_1799 result = stack;
            for (class_117 function : functions) {
                result = function.apply(result, random);
            }
            out.accept(result);
        });
    }

    public abstract static class class_86<T extends class_86<T>> extends class_79.class_80<T> {
        protected final List<class_117> functions = new ArrayList<>();

        protected abstract T getThisBuilder();

        public T method_438(class_117.class_118 function) {
            functions.add(function.build());
            return getThisBuilder();
        }
    }
}
