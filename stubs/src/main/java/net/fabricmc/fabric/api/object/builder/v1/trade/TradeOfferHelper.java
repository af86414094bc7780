// Stand-in for the host (Minecraft 1.21.1 / Fabric): Fabric API's villager trade helper, plain and minimal.
package net.fabricmc.fabric.api.object.builder.v1.trade;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_3852;
import net.minecraft.class_3853;

public final class TradeOfferHelper {
    private TradeOfferHelper() {
    }

    // The consumer adds factories to a list; they join the profession's trades at that level.
    public static void registerVillagerOffers(class_3852 profession, int level, Consumer<List<class_3853.class_1652>> factories) {
        List<class_3853.class_1652> added = new ArrayList<>();
        factories.accept(added);
        class_3853.factories(profession, level).addAll(added);
    }
}
