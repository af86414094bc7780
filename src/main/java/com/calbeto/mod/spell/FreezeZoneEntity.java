/*
 * A short-lived zone entity that slows and stops living entities inside an oriented box extending
 * forward from its position. The stack count lives in tracked data so that both sides can derive
 * the box size from it; width and height grow with its square root. On its first server tick it
 * freezes each matching entity once, for a duration that rises steeply with stacks, and it removes
 * itself after MAX_FREEZE_DURATION ticks. The public axis getters use the entity's rotation, while
 * the freeze itself uses the direction passed to setup.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModItems;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

public class FreezeZoneEntity extends class_1297 {

    private static final double BASE_WIDTH = 3.0;
    private static final double BASE_HEIGHT = 3.0;
    private static final double BASE_LENGTH = 16.0;
    private static final int MIN_FREEZE_DURATION = 10;
    private static final int MAX_FREEZE_DURATION = 40;
    private static final int SLOW_AMPLIFIER = 255;
    /**
     * Stack count carried in tracked data, registered with a default of 1 in method_5693.
     */
    private static final class_2940<Integer> STACKS = class_2945.method_12791(FreezeZoneEntity.class, class_2943.field_13327);

    private class_1657 owner;
    private class_243 direction = class_243.field_1353;
    private int lifetime = 0;
    private boolean freezeApplied = false;
    /**
     * Last world tick for which shouldSpawnClientVisuals returned true; it starts at -1 so the
     * first call passes.
     */
    private long lastVisualTick = -1;

    public FreezeZoneEntity(class_1299<? extends FreezeZoneEntity> entityType, class_1937 world) {
        super(entityType, world);
    }

    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(STACKS, 1);
    }

    public void setup(class_1657 owner, class_243 direction, double width, double height, double length, int stacks) {
        this.owner = owner;
        this.direction = direction.method_1029();
        // Clamps to the range 1 to MAX_SPELL_STACKS, so 0 or a negative count becomes 1.
        this.field_6011.method_12778(STACKS, Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks)));
    }

    public int getStacks() { return this.field_6011.method_12789(STACKS); }

    /**
     * Built from the entity's rotation, which comes from the player's yaw and pitch at spawn, not
     * from the direction field.
     */
    public class_243 getZoneDirection() { return this.method_5828(1.0f).method_1029(); }

    public class_243 getZoneRight() {
        class_243 dir = getZoneDirection();
        // World up serves as the reference unless the direction is near vertical (|y| ≥ 0.9),
        // where the cross product with up would shrink toward zero; X is used instead.
        class_243 refUp = Math.abs(dir.field_1351) < 0.9 ? new class_243(0, 1, 0) : new class_243(1, 0, 0);
        return dir.method_1036(refUp).method_1029();
    }

    public class_243 getZoneUp() {
        class_243 dir = getZoneDirection();
        class_243 right = getZoneRight();
        return right.method_1036(dir).method_1029();
    }

    public double getZoneWidth() { return BASE_WIDTH * Math.sqrt(getStacks()); }

    public double getZoneHeight() { return BASE_HEIGHT * Math.sqrt(getStacks()); }

    public double getZoneLength() { return BASE_LENGTH; }

    /**
     * Returns true at most once per distinct tick value, so repeated calls within one tick spawn
     * visuals only once.
     */
    public boolean shouldSpawnClientVisuals(long worldTick) {
        if (lastVisualTick == worldTick) return false;
        lastVisualTick = worldTick;
        return true;
    }

    private int getFreezeDuration() {
        int currentStacks = Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, getStacks()));
        // Dividing by 100 maps the stacks to a fraction, and the power of 2.5 keeps low stacks
        // near the minimum. For example, 50 stacks give 0.5^2.5 ≈ 0.177, so 10 + 30 × 0.177 ≈ 15
        // ticks, while 1 stack gives 10.
        double progress = currentStacks / 100.0;
        double curvedProgress = Math.pow(progress, 2.5);
        return (int) Math.round(MIN_FREEZE_DURATION + (MAX_FREEZE_DURATION - MIN_FREEZE_DURATION) * curvedProgress);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        lifetime++;

        if (!this.method_37908().method_8608() && !freezeApplied) {
            freezeNearbyEntities();
            freezeApplied = true;
        }

        // The zone lives 40 ticks, whatever freeze duration it applied.
        if (lifetime >= MAX_FREEZE_DURATION) {
            this.method_31472();
        }
    }

    private void freezeNearbyEntities() {
        class_243 start = this.method_19538();
        class_243 serverDirection = this.direction.method_1029();
        class_243 end = start.method_1019(serverDirection.method_1021(getZoneLength()));

        double width = getZoneWidth();
        double height = getZoneHeight();
        // Padding by the larger dimension makes the axis-aligned box cover every corner of the
        // oriented zone in any orientation; isInsideZone does the exact test.
        double reach = Math.max(width, height);

        class_238 searchBox = new class_238(
                Math.min(start.field_1352, end.field_1352) - reach,
                Math.min(start.field_1351, end.field_1351) - reach,
                Math.min(start.field_1350, end.field_1350) - reach,
                Math.max(start.field_1352, end.field_1352) + reach,
                Math.max(start.field_1351, end.field_1351) + reach,
                Math.max(start.field_1350, end.field_1350) + reach
        );

        for (class_1309 entity : this.method_37908().method_8390(class_1309.class, searchBox,
                e -> e != this.owner && e.method_5805())) {
            if (isInsideZone(entity, start, serverDirection, width, height)) {
                entity.method_6092(new class_1293(class_1294.field_5909, getFreezeDuration(), SLOW_AMPLIFIER, false, false, false));
                entity.method_18800(0.0, 0.0, 0.0);
                entity.field_6007 = true;
            }
        }
    }

    private boolean isInsideZone(class_1309 entity, class_243 start, class_243 zoneDirection, double width, double height) {
        // Only the entity's position point is tested, not its bounding box.
        class_243 relative = entity.method_19538().method_1020(start);
        double forward = relative.method_1026(zoneDirection);
        // Projection onto the axis must lie between 0 and the 16-block length, so anything behind
        // the start is excluded.
        if (forward < 0 || forward > getZoneLength()) return false;

        class_243 right = getServerRight(zoneDirection);
        // Same axis construction as getZoneRight and getZoneUp, but built from the passed
        // direction instead of the rotation.
        class_243 up = right.method_1036(zoneDirection).method_1029();

        double side = relative.method_1026(right);
        double vertical = relative.method_1026(up);

        // Half-extents: a width of 6 allows side offsets up to 3 in either direction.
        if (Math.abs(side) > width / 2.0) return false;
        if (Math.abs(vertical) > height / 2.0) return false;

        return true;
    }

    private class_243 getServerRight(class_243 zoneDirection) {
        class_243 refUp = Math.abs(zoneDirection.field_1351) < 0.9 ? new class_243(0, 1, 0) : new class_243(1, 0, 0);
        return zoneDirection.method_1036(refUp).method_1029();
    }

    public boolean method_30948() { return false; }

    public boolean method_5810() { return false; }

    protected void method_5749(class_2487 nbt) {}

    protected void method_5652(class_2487 nbt) {}
}
