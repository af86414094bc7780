/*
 * A short-lived box-shaped damage area that starts at the entity's position and extends length
 * along direction. setup fixes owner, size, damage and stack count and builds the direction, right
 * and up axes. After that, each tick damages non-owner living entities inside the box on the
 * server every DAMAGE_INTERVAL ticks, fills and outlines the box with particles, and removes the
 * entity after MAX_LIFETIME ticks. Until setup runs, the axes keep their initial value, and no
 * state is persisted to NBT.
 */
package com.calbeto.mod.spell;

import com.calbeto.mod.ModItems;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

public class BubbleZoneEntity extends class_1297 {
    
    private double length = 16.0;
    private double width = 3.0;
    private double height = 3.0;
    private double damage = 2.0;
    private static final int DAMAGE_INTERVAL = 5;
    /**
     * With the first hit on tick 1 (lastDamageTick starts at -5), damage lands on ticks 1, 6 and
     * 11: three hits per cast before removal on tick 15.
     */
    private static final int MAX_LIFETIME = 15;
    private static final int BASE_INTERIOR_PARTICLES = 18;
    private static final int BASE_BORDER_PARTICLES = 30;
    /**
     * Interior counts reach their cap at 100 stacks (18 x 100) and border counts at 80 (30 x 80 x
     * 1.25 = 3000), so the caps only bind if MAX_SPELL_STACKS allows that many.
     */
    private static final int MAX_INTERIOR_PARTICLES = 1800;
    private static final int MAX_BORDER_PARTICLES = 3000;
    private static final float POP_CHANCE = 0.3f;
    
    private final Random random = new Random();
    /**
     * Compared by identity in the damage filter; while null, no entity is excluded.
     */
    private class_1657 owner;
    private class_243 direction = class_243.field_1353;
    private class_243 right = class_243.field_1353;
    private class_243 up = class_243.field_1353;
    private int stacks = 1;
    private int lifetime = 0;
    private int lastDamageTick = -DAMAGE_INTERVAL;
    
    public BubbleZoneEntity(class_1299<? extends BubbleZoneEntity> type, class_1937 world) {
        super(type, world);
    }
    
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }
    
    public void setup(class_1657 player, class_243 direction, double width, double height, double length, double damage, int stacks) {
        this.owner = player;
        this.direction = direction.method_1029();
        this.width = Math.max(0.1, width);
        this.height = Math.max(0.1, height);
        this.length = Math.max(0.1, length);
        this.damage = Math.max(0, damage);
        // Stacks are clamped to 1..MAX_SPELL_STACKS and only scale particle counts; size and
        // damage arrive already scaled by the caller.
        this.stacks = Math.max(1, Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks));
        
        class_243 referenceUp;
        // A reference axis nearly parallel to direction would give a near-zero cross product, so
        // world x replaces world y once |direction.y| reaches 0.9.
        if (Math.abs(this.direction.field_1351) < 0.9) {
            referenceUp = new class_243(0, 1, 0);
        } else {
            referenceUp = new class_243(1, 0, 0);
        }
        this.right = this.direction.method_1036(referenceUp).method_1029();
        // Because it is built from right and direction, up is perpendicular to both, so the three
        // axes form the frame that isInsideZone and the particle code project onto.
        this.up = this.right.method_1036(this.direction).method_1029();
    }
    
    @Override
    public void method_5773() {
        super.method_5773();
        
        this.lifetime++;
        
        if (!this.method_37908().method_8608()) {
            if (lifetime - lastDamageTick >= DAMAGE_INTERVAL) {
                damageNearbyEntities();
                lastDamageTick = lifetime;
            }
        }
        
        if (this.method_37908() instanceof class_3218 serverWorld) {
            spawnVisualParticles(serverWorld);
        }
        
        if (this.lifetime >= MAX_LIFETIME) {
            this.method_31472();
        }
    }
    
    private void damageNearbyEntities() {
        class_243 start = this.method_19538();
        class_243 end = start.method_1019(direction.method_1021(length));
        
        // Padding the segment's bounds by the larger of width and height covers the cross-section
        // at both ends; isInsideZone does the exact test.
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
                e -> e != owner && e.method_5805())) {
            
            if (isInsideZone(entity)) {
                MagicDamage.apply(entity, this.method_37908(), (float) damage);
            }
        }
    }
    
    /**
     * Projects the offset from the zone origin onto the three axes: forward must lie in [0,
     * length], side within width/2 and vertical within height/2. Example: with width 3, an entity
     * 1.6 to the right is outside even at forward 5. Only the entity's position is tested, not its
     * extent.
     */
    private boolean isInsideZone(class_1309 entity) {
        class_243 relative = entity.method_19538().method_1020(this.method_19538());
        
        double forward = relative.method_1026(direction);
        if (forward < 0 || forward > length) return false;
        
        double side = relative.method_1026(right);
        double vert = relative.method_1026(up);
        
        if (Math.abs(side) > width / 2) return false;
        if (Math.abs(vert) > height / 2) return false;
        
        return true;
    }
    
    private void spawnVisualParticles(class_3218 serverWorld) {
        // Example at 4 stacks: 72 interior and 150 border particles each tick, plus the occasional
        // pop.
        int interiorParticles = Math.min(MAX_INTERIOR_PARTICLES, BASE_INTERIOR_PARTICLES * stacks);
        int borderParticles = Math.min(MAX_BORDER_PARTICLES, (int)(BASE_BORDER_PARTICLES * stacks * 1.25));
        // 内部粒子
        for (int i = 0; i < interiorParticles; i++) {
            // Interior particles are spread uniformly over the same bounds that isInsideZone
            // tests.
            double forward = random.nextDouble() * length;
            double side = (random.nextDouble() - 0.5) * width;
            double vert = (random.nextDouble() - 0.5) * height;
            
            class_243 particlePos = this.method_19538()
                .method_1019(direction.method_1021(forward))
                .method_1019(right.method_1021(side))
                .method_1019(up.method_1021(vert));
            serverWorld.method_14199(
                class_2398.field_11247,
                particlePos.field_1352,
                particlePos.field_1351,
                particlePos.field_1350,
                1,
                0.0, 0.02, 0.0,
                0.02
            );
        }
        
        // 边界粒子
        for (int i = 0; i < borderParticles; i++) {
            double forward = random.nextDouble() * length;
            // Each border particle lands on one of the four long faces (left, right, bottom, top)
            // at a random point along the length; the two end faces get none.
            int wall = random.nextInt(4);
            double side, vert;
            
            switch (wall) {
                case 0: side = -width / 2; vert = (random.nextDouble() - 0.5) * height; break;
                case 1: side = width / 2; vert = (random.nextDouble() - 0.5) * height; break;
                case 2: side = (random.nextDouble() - 0.5) * width; vert = -height / 2; break;
                default: side = (random.nextDouble() - 0.5) * width; vert = height / 2; break;
            }

            class_243 particlePos = this.method_19538()
                .method_1019(direction.method_1021(forward))
                .method_1019(right.method_1021(side))
                .method_1019(up.method_1021(vert));
            serverWorld.method_14199(
                class_2398.field_11247,
                particlePos.field_1352,
                particlePos.field_1351,
                particlePos.field_1350,
                1,
                0.01, 0.01, 0.01,
                0.02
            );
        }
        
        // 破裂效果
        if (random.nextFloat() < POP_CHANCE) {
            double forward = random.nextDouble() * length;
            double side = (random.nextDouble() - 0.5) * width;
            double vert = (random.nextDouble() - 0.5) * height;
            
            class_243 particlePos = this.method_19538()
                .method_1019(direction.method_1021(forward))
                .method_1019(right.method_1021(side))
                .method_1019(up.method_1021(vert));
            serverWorld.method_14199(
                class_2398.field_11241,
                particlePos.field_1352,
                particlePos.field_1351,
                particlePos.field_1350,
                2,
                0.05, 0.05, 0.05,
                0.03
            );
        }
    }
    
    @Override
    public boolean method_30948() {
        return false;
    }
    
    @Override
    public boolean method_5810() {
        return false;
    }
    
    @Override
    protected void method_5749(class_2487 nbt) {
    }
    
    @Override
    protected void method_5652(class_2487 nbt) {
    }
}
