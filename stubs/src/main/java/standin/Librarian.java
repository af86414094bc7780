// Stand-in for the host (Minecraft 1.21.1 / Fabric): levels a librarian villager's trades, plain and minimal.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1914;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_5819;

public final class Librarian {
    private Librarian() {
    }

    // The offers a librarian gains on reaching this level: each registered factory once; null means none.
    public static List<class_1914> offersAtLevel(int level, class_1297 entity, class_5819 random) {
        List<class_1914> offers = new ArrayList<>();
        for (class_3853.class_1652 factory : List.copyOf(class_3853.factories(class_3852.field_17060, level))) {
            class_1914 offer = factory.method_7246(entity, random);
            if (offer != null) {
                offers.add(offer);
            }
        }
        return offers;
    }
}
