// Stand-in for the host (Minecraft 1.21.1 / Fabric): TradeOffer, plain and minimal.
package net.minecraft;

public class class_1914 {
    private final class_9306 firstBuyItem;
    private final class_1799 sellItem;
    private final int maxUses;
    private final int merchantExperience;
    private final float priceMultiplier;

    public class_1914(class_9306 firstBuyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this.firstBuyItem = firstBuyItem;
        this.sellItem = sellItem;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
        this.priceMultiplier = priceMultiplier;
    }

    public class_9306 getFirstBuyItem() {
        return firstBuyItem;
    }

    public class_1799 getSellItem() {
        // Returns a copy here, unlike the host, whose getSellItem hands back the offer's own
        // stack.
        return sellItem.method_7972();
    }

    public int getMaxUses() {
        return maxUses;
    }

    public int getMerchantExperience() {
        return merchantExperience;
    }
}
