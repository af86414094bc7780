package com.calbeto.mod.spell;

import com.calbeto.mod.ModEntities;
import com.calbeto.mod.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;

/**
 * Fireball Spell — Magic Staff
 *
 * Lanza una esfera principal en la dirección de la mirada y, según los stacks,
 * varias esferas secundarias que nacen en el mismo punto y reciben su fase,
 * radio y desfase de estela para moverse alrededor de la trayectoria principal.
 */
public class FireballSpell extends Spell {

    // Velocidad de todas las esferas (bloques/tick)
    private static final double SPEED = 1.5;

    // Distancia del spawn respecto al disparador
    private static final double SPAWN_DISTANCE = 0.9;

    // Máximo de orbes (disparador + secundarios)
    private static final int MAX_PROJECTILES = 20;

    public FireballSpell() { super("fireball"); }

    @Override
    public void cast(class_1937 world, class_1657 player, class_1799 staff) {
        if (world.method_8608()) return;

        int stacks = getStacks(staff);
        // Zero or negative stacks count as one, and the next line caps them at 100, so every
        // formula below sees 1..100.
        if (stacks <= 0) stacks = 1;
        stacks = Math.min(ModItems.CalbeToItem.MAX_SPELL_STACKS, stacks);

        int projectileCount = getProjectileCount(stacks);

        // ── Ejes de trayectoria ───────────────────────────────────────────
        // dir: vector de trayectoria hacia adelante
        // right: vector perpendicular a dir
        // up: vector perpendicular a dir y a right
        class_243 dir = player.method_5828(1.0f).method_1029();
        // World up is the reference unless the view is nearly vertical (|y| ≥ 0.9). In that case X
        // is used, so the cross product with dir never collapses to zero length.
        class_243 refUp = Math.abs(dir.field_1351) < 0.9 ? new class_243(0, 1, 0) : new class_243(1, 0, 0);
        class_243 right = dir.method_1036(refUp).method_1029();
        // right and up are unit length and perpendicular to dir. Together they form the frame the
        // secondaries move around.
        class_243 up = right.method_1036(dir).method_1029();

        // ── Spawn del disparador desplazado hacia adelante ────────────────
        class_243 mainSpawn = player.method_33571().method_1019(dir.method_1021(SPAWN_DISTANCE));

        // ── Esfera principal (disparador centrado) ────────────────────────
        MagicFireballEntity mainFireball = new MagicFireballEntity(ModEntities.MAGIC_FIREBALL, world);
        mainFireball.method_5808(mainSpawn.field_1352, mainSpawn.field_1351, mainSpawn.field_1350,
                player.method_36454(), player.method_36455());
        mainFireball.setupPrimary(player, dir.method_1021(SPEED), stacks, 1);
        world.method_8649(mainFireball);

        int secondaryCount = projectileCount - 1;
        // A single projectile means only the main orb is spawned.
        if (secondaryCount <= 0) return;

        // ── Secundarios ───────────────────────────────────────────────────
        //
        // circleRadius: crece suavemente con los stacks, con un tope de 0.95.

        double circleRadius = 0.45 + Math.sqrt(stacks) * 0.045;
        // Because stacks are capped at 100, the radius tops out at 0.90. For example, 25 stacks
        // give 0.45 + 5·0.045 = 0.675.
        circleRadius = Math.min(0.95, circleRadius);

        for (int i = 0; i < secondaryCount; i++) {

            // Phases are evenly spaced. With 4 secondaries they are 0, π/2, π and 3π/2.
            double phase = 2 * Math.PI * i / secondaryCount;

            // Desfase de estela variado por grupos de 3
            double trailOffset = 0.7 + (i % 3) * 0.35;

            // Radio de círculo ligeramente variado
            double individualRadius = circleRadius * (0.85 + (i % 2) * 0.15);

            // Todos los secundarios nacen en el mismo punto que la esfera principal
            class_243 spawnPosition =
                    player.method_33571().method_1019(dir.method_1021(SPAWN_DISTANCE));

            MagicFireballEntity secondary =
                    new MagicFireballEntity(ModEntities.MAGIC_FIREBALL, world);

            secondary.method_5808(
                    spawnPosition.field_1352,
                    spawnPosition.field_1351,
                    spawnPosition.field_1350,
                    player.method_36454(),
                    player.method_36455()
            );

            secondary.setupSecondary(
                    player,
                    spawnPosition,
                    dir,
                    right,
                    up,
                    stacks,
                    1,
                    phase,
                    individualRadius,
                    trailOffset,
                    SPEED
            );

            world.method_8649(secondary);
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    private int getProjectileCount(int stacks) {
        // Counts include the main orb. 1 stack gives 1 (no secondaries), 2–5 give 2, 6–10 give 5,
        // 11–25 give 8, 26–50 give 14, and above 50 give 20.
        if (stacks <= 1) return 1;
        if (stacks <= 5) return 2;
        if (stacks <= 10) return 5;
        if (stacks <= 25) return 8;
        if (stacks <= 50) return 14;
        return MAX_PROJECTILES;
    }
}
