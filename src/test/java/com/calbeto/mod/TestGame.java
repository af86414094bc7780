package com.calbeto.mod;

import net.minecraft.class_1268;
import net.minecraft.class_1799;

import standin.Game;
import standin.Launcher;

/**
 * Boots the stand-in host as the console does. Spell cooldowns are kept per player in static maps
 * and the player's id is the same in every boot, so each boot starts its world at a later time.
 */
final class TestGame {
    private static long nextStart = 1_000_000L;

    private TestGame() {
    }

    static Game boot() {
        Game game = Launcher.boot();
        game.world.setTime(nextStart);
        nextStart += 1_000_000L;
        return game;
    }

    /** Gives the player a staff through /staff and returns the main-hand stack it landed in. */
    static class_1799 staff(Game game, String args) {
        game.run("/staff " + args);
        return game.player.method_6047();
    }

    /** Holds use with the main-hand item for the given number of ticks, as the console's "use". */
    static void use(Game game, int ticks) {
        game.player.useItem(class_1268.field_5808);
        game.tick(ticks);
        game.player.stopUsingItem();
    }
}
