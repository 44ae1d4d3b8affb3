/*
 * Checks which kind of power drives a redstone lamp: vanilla rules when both kinds touch it, a
 * stored mode ends once its kind stops touching, and a switch to refined cancels a vanilla change
 * already scheduled.
 */
package com.zalleria;

import org.junit.jupiter.api.Test;

/** The redstone lamp's refined mode, through the mixin. */
class LampTest extends GameTest {
    @Test
    void vanillaWinsWhenBothKindsTouchTheLamp() {
        game.run("place 0 1 18 minecraft:lever", "place 1 1 18 zalleria:refined_redstone", "place 3 1 18 minecraft:lever",
                "place 2 1 18 minecraft:redstone_lamp", "use 0 1 18");
        // The refined wire is on, but the off vanilla lever also touches the lamp, so it stays
        // dark.
        game.expect("2 1 18", "lit=false");
        game.run("use 3 1 18");
        game.expect("2 1 18", "lit=true");
        game.run("use 3 1 18", "tick 3");
        game.expect("2 1 18", "lit=true");
        game.run("tick");
        game.expect("2 1 18", "lit=false");
    }

    @Test
    void storedModeLastsOnlyWhileItsKindTouchesTheLamp() {
        game.run("place 0 1 0 minecraft:lever", "place 1 1 0 zalleria:refined_redstone", "place 2 1 0 minecraft:redstone_lamp",
                "place 2 1 1 minecraft:lever", "use 2 1 1");
        // Placed touching only refined wire, the lamp stays refined and ignores the later lever.
        game.expect("2 1 0", "lit=false");
        game.run("break 1 1 0");
        game.expect("2 1 0", "lit=true");
    }

    @Test
    void refinedModeCancelsAPendingVanillaTick() {
        game.run("place 0 1 0 minecraft:lever", "use 0 1 0", "place 3 1 0 minecraft:lever", "use 3 1 0",
                "place 2 1 0 minecraft:redstone_lamp");
        game.expect("2 1 0", "lit=true");
        // Breaking the lever schedules the vanilla turn-off; the on wire placed next switches the
        // lamp to refined, so 5 ticks later it is still lit.
        game.run("break 3 1 0", "place 1 1 0 zalleria:refined_redstone", "tick 5");
        game.expect("2 1 0", "lit=true");
    }
}
