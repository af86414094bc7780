/*
 * Creates nine spell entity types and registers each under a CalbeTo.id name through the private
 * register helper. Every type is built the same way: its constructor reference, the shared
 * class_1311.field_17715 constant, a float pair passed to method_17687, and a method_5905 string
 * that matches the registry id. The register calls run as part of the static field initializers,
 * so the first use of ModEntities, such as calling initialize, is what puts the types into the
 * registry. initialize itself only logs one line per type.
 */
package com.calbeto.mod;

import com.calbeto.mod.spell.BubbleProjectileEntity;
import com.calbeto.mod.spell.BubbleZoneEntity;
import com.calbeto.mod.spell.FreezeProjectileEntity;
import com.calbeto.mod.spell.FreezeZoneEntity;
import com.calbeto.mod.spell.LaserBeamEntity;
import com.calbeto.mod.spell.MagicFireballEntity;
import com.calbeto.mod.spell.PoisonCloudEntity;
import com.calbeto.mod.spell.RockProjectileEntity;
import com.calbeto.mod.spell.VioletPulseEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/**
 * Static initializers run top to bottom, so the types are registered in field order; adding an
 * entity type means adding one more field in this same pattern.
 */
public class ModEntities {
    public static final class_1299<MagicFireballEntity> MAGIC_FIREBALL = register(
            "magic_fireball",
            class_1299.class_1300.<MagicFireballEntity>method_5903(MagicFireballEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 0.6f)
                    .method_5905("magic_fireball")
    );

    public static final class_1299<LaserBeamEntity> LASER_BEAM = register(
            "laser_beam",
            class_1299.class_1300.<LaserBeamEntity>method_5903(LaserBeamEntity::new, class_1311.field_17715)
                    .method_17687(0.2f, 0.2f)
                    .method_5905("laser_beam")
    );

    public static final class_1299<RockProjectileEntity> ROCK_PROJECTILE = register(
            "rock_projectile",
            class_1299.class_1300.<RockProjectileEntity>method_5903(RockProjectileEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 0.5f)
                    .method_5905("rock_projectile")
    );

    public static final class_1299<BubbleProjectileEntity> BUBBLE_PROJECTILE = register(
            "bubble_projectile",
            class_1299.class_1300.<BubbleProjectileEntity>method_5903(BubbleProjectileEntity::new, class_1311.field_17715)
                    .method_17687(0.3f, 0.3f)
                    .method_5905("bubble_projectile")
    );

    public static final class_1299<FreezeProjectileEntity> FREEZE_PROJECTILE = register(
            "freeze_projectile",
            class_1299.class_1300.<FreezeProjectileEntity>method_5903(FreezeProjectileEntity::new, class_1311.field_17715)
                    .method_17687(0.3f, 0.3f)
                    .method_5905("freeze_projectile")
    );

    /**
     * This is the only entry whose two method_17687 arguments differ (9.0 then 2.0). Every other
     * type passes an equal pair, from 0.2 for the laser up to 1.0 for the two zones and the cloud.
     */
    public static final class_1299<VioletPulseEntity> VIOLET_PULSE = register(
            "violet_pulse",
            class_1299.class_1300.<VioletPulseEntity>method_5903(VioletPulseEntity::new, class_1311.field_17715)
                    .method_17687(9.0f, 2.0f)
                    .method_5905("violet_pulse")
    );

    public static final class_1299<BubbleZoneEntity> BUBBLE_ZONE = register(
            "bubble_zone",
            class_1299.class_1300.<BubbleZoneEntity>method_5903(BubbleZoneEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 1.0f)
                    .method_5905("bubble_zone")
    );

    public static final class_1299<FreezeZoneEntity> FREEZE_ZONE = register(
            "freeze_zone",
            class_1299.class_1300.<FreezeZoneEntity>method_5903(FreezeZoneEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 1.0f)
                    .method_5905("freeze_zone")
    );

    public static final class_1299<PoisonCloudEntity> POISON_CLOUD = register(
            "poison_cloud",
            class_1299.class_1300.<PoisonCloudEntity>method_5903(PoisonCloudEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 1.0f)
                    .method_5905("poison_cloud")
    );

    /**
     * Ids are namespaced through CalbeTo.id, so "magic_fireball" here and any lookup elsewhere
     * must both go through that helper.
     */
    private static <T extends class_1297> class_1299<T> register(String id, class_1299<T> type) {
        // The generic bound T carries through, so each constant keeps its own element type, for
        // example MagicFireballEntity, instead of a wildcard.
        return class_2378.method_10230(class_7923.field_41177, CalbeTo.id(id), type);
    }

    public static void initialize() {
        // No registration happens in this body. By the time it runs, class initialization has
        // already executed every register call above, so these lines only confirm that the class
        // was loaded. The messages are fixed text, not derived from the fields, so a new entity
        // type needs its own line here too.
        CalbeTo.LOGGER.info("CalbeTo: MagicFireballEntity registered");
        CalbeTo.LOGGER.info("CalbeTo: LaserBeamEntity registered");
        CalbeTo.LOGGER.info("CalbeTo: RockProjectileEntity registered");
        CalbeTo.LOGGER.info("CalbeTo: BubbleProjectileEntity registered");
        CalbeTo.LOGGER.info("CalbeTo: FreezeProjectileEntity registered");
        CalbeTo.LOGGER.info("CalbeTo: VioletPulseEntity registered");
        CalbeTo.LOGGER.info("CalbeTo: BubbleZoneEntity registered");
        CalbeTo.LOGGER.info("CalbeTo: FreezeZoneEntity registered");
        CalbeTo.LOGGER.info("CalbeTo: PoisonCloudEntity registered");
    }
}
