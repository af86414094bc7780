// Stand-in for the host (Minecraft 1.21.1 / Fabric): LivingEntity (health, damage, death, effects, hands, item use, movement), plain and minimal.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    private static final double GRAVITY = 0.08;
    private static final double AIR_DRAG = 0.98;
    private static final double FRICTION = 0.91;

    public int field_6235;
    private float lastDamageTaken;
    private boolean onGround;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private class_1268 activeHand;
    private class_1799 activeItemStack = class_1799.field_8037;
    private int itemUseTimeLeft;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        setHealth(getMaxHealth());
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(HEALTH, 1.0f);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    // ---- health ----

    public float getMaxHealth() {
        return 20.0f;
    }

    public float getHealth() {
        return field_6011.method_12789(HEALTH);
    }

    public void setHealth(float health) {
        field_6011.method_12778(HEALTH, Math.max(0.0f, Math.min(getMaxHealth(), health)));
    }

    @Override
    public boolean method_5805() {
        return !isRemoved() && getHealth() > 0.0f;
    }

    public boolean isDead() {
        return getHealth() <= 0.0f;
    }

    /**
     * Server side only. After a hit the entity is invulnerable while timeUntilRegen (field_6008)
     * is above 10: further damage is ignored. A hit sets hurt time 10 and timeUntilRegen 20.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().method_8608() || !method_5805() || amount <= 0.0f) {
            return false;
        }
        if (field_6008 > 10) {
            return false;
        }
        lastDamageTaken = amount;
        field_6008 = 20;
        field_6235 = 10;
        setHealth(getHealth() - amount);
        if (isDead()) {
            onDeath(source);
        }
        return true;
    }

    public float getLastDamageTaken() {
        return lastDamageTaken;
    }

    /** A dead mob leaves the world; players override this. */
    protected void onDeath(class_1282 source) {
        method_31472();
    }

    // ---- status effects ----

    /** Adds the effect, or replaces a weaker or shorter one of the same kind. */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.getEffectType());
        if (old == null || effect.getAmplifier() > old.getAmplifier()
                || (effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration())) {
            effects.put(effect.getEffectType(), effect);
            return true;
        }
        return false;
    }

    public class_1293 getStatusEffect(class_6880<class_1291> type) {
        return effects.get(type);
    }

    public boolean hasStatusEffect(class_6880<class_1291> type) {
        return effects.containsKey(type);
    }

    public Collection<class_1293> getStatusEffects() {
        return Collections.unmodifiableCollection(effects.values());
    }

    private void tickStatusEffects() {
        Iterator<class_1293> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick()) {
                it.remove();
            }
        }
    }

    // ---- hands ----

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5810 ? offHand : mainHand;
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5810) {
            offHand = stack;
        } else {
            mainHand = stack;
        }
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }

    public static class_1304 method_56079(class_1268 hand) {
        return hand == class_1268.field_5810 ? class_1304.OFFHAND : class_1304.MAINHAND;
    }

    // ---- item use ----

    /** Starts using the stack in that hand for the item's max use time. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) {
            return;
        }
        activeItemStack = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7909().method_7881(stack, this);
    }

    public boolean method_6115() {
        return !activeItemStack.method_7960();
    }

    public int method_6014() {
        return itemUseTimeLeft;
    }

    public class_1268 method_6058() {
        return activeHand == null ? class_1268.field_5808 : activeHand;
    }

    public void stopUsingItem() {
        activeItemStack = class_1799.field_8037;
        activeHand = null;
        itemUseTimeLeft = 0;
    }

    /** For a mirrored copy (client player): take over the hand and time left of another user. */
    public void setActiveItem(class_1268 hand, int timeLeft) {
        if (hand == null || timeLeft <= 0 || method_5998(hand).method_7960()) {
            stopUsingItem();
            return;
        }
        activeHand = hand;
        activeItemStack = method_5998(hand);
        itemUseTimeLeft = timeLeft;
    }

    /**
     * While using: stops when the hand no longer holds that item (e.g. it broke), else calls the
     * item's usageTick with the time left, then counts down; at 0 using ends.
     */
    private void tickActiveItem() {
        if (!method_6115()) {
            return;
        }
        class_1799 stack = method_5998(method_6058());
        if (stack.method_7960() || stack.method_7909() != activeItemStack.method_7909()) {
            stopUsingItem();
            return;
        }
        activeItemStack = stack;
        stack.method_7909().method_7852(method_37908(), this, stack, itemUseTimeLeft);
        if (stack.method_7960() || !method_6115()) {
            stopUsingItem();
            return;
        }
        if (--itemUseTimeLeft <= 0) {
            stopUsingItem();
        }
    }

    // ---- tick and movement ----

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) {
            field_6235--;
        }
        if (field_6008 > 0) {
            field_6008--;
        }
        tickStatusEffects();
        tickActiveItem();
        method_6007();
    }

    /**
     * Moves by the velocity, then applies gravity and drag. Levitation pulls the vertical speed
     * toward 0.05 per level. Falling stops on top of the first full block below the feet.
     */
    public void method_6007() {
        class_243 v = method_18798();
        class_1293 levitation = getStatusEffect(class_1294.field_5902);
        double newX = method_23317() + v.field_1352;
        double newY = method_23318() + v.field_1351;
        double newZ = method_23321() + v.field_1350;
        double vy = v.field_1351;
        onGround = false;
        if (vy <= 0.0) {
            int bx = (int) Math.floor(newX);
            int bz = (int) Math.floor(newZ);
            int fromY = (int) Math.floor(method_23318() - 1.0E-4);
            int toY = (int) Math.floor(newY - 1.0E-4);
            for (int by = fromY; by >= toY; by--) {
                if (method_37908().method_8320(new class_2338(bx, by, bz)).isFullCube()) {
                    newY = by + 1.0;
                    onGround = true;
                    vy = 0.0;
                    break;
                }
            }
        }
        method_5814(newX, newY, newZ);
        if (levitation != null) {
            double target = 0.05 * (levitation.getAmplifier() + 1);
            vy += (target - vy) * 0.2;
        } else if (!onGround) {
            vy = (vy - GRAVITY) * AIR_DRAG;
        }
        double horizontalDrag = onGround ? FRICTION * 0.6 : FRICTION;
        method_18800(v.field_1352 * horizontalDrag, vy, v.field_1350 * horizontalDrag);
    }
}
