/*
 * Checks edge cases of three devices: which mode the inverter picks and keeps from the pieces
 * around it, that the delayer swallows a pulse shorter than its delay, and that using the
 * converter cuts its output at once.
 */
package com.zalleria;

import org.junit.jupiter.api.Test;

/** The rules of the inverter, delayer and converter. */
class DevicesTest extends GameTest {
    @Test
    void inverterKeepsAStoredModeOnlyWhileItFitsAndVanillaWinsATie() {
        // A vanilla lever on the west and refined wire on the east touch it together, and vanilla
        // wins the tie.
        game.run("place 0 1 0 minecraft:lever", "place 1 1 0 zalleria:inverter east", "place 2 1 0 zalleria:refined_redstone", "tick 2");
        game.expect("1 1 0", "mode=vanilla");
        game.run("place 0 1 2 zalleria:refined_redstone", "place 1 1 2 zalleria:inverter east",
                "place 2 1 2 zalleria:refined_redstone", "tick 2");
        game.expect("1 1 2", "mode=refined");
        // Refined wire still touches it from the west, so the stored refined mode still fits and
        // stays despite the new vanilla block.
        game.run("break 2 1 2", "setblock 2 1 2 minecraft:redstone_block", "tick 2");
        game.expect("1 1 2", "mode=refined");
        game.run("break 0 1 2", "tick 2");
        game.expect("1 1 2", "mode=vanilla");
    }

    @Test
    void delayerDropsAPulseShorterThanItsDelay() {
        // The lever is on for one tick only, shorter than the delay.
        game.run("place 0 1 4 minecraft:lever", "place 1 1 4 zalleria:refined_redstone", "place 2 1 4 zalleria:delayer east",
                "place 3 1 4 zalleria:refined_redstone", "use 0 1 4", "tick", "use 0 1 4");
        for (int i = 0; i < 3; i++) {
            game.run("tick");
            game.expect("3 1 4", "powered=false");
        }
    }

    @Test
    void converterToggleClearsItsOutput() {
        game.run("setblock 0 1 6 minecraft:redstone_block", "place 1 1 6 zalleria:converter east",
                "place 2 1 6 zalleria:refined_redstone", "tick 2");
        game.expect("1 1 6", "powered=true");
        game.expect("2 1 6", "powered=true");
        game.run("use 1 1 6");
        game.expect("1 1 6", "powered=false", "hex_out=true");
        game.expect("2 1 6", "powered=false");
    }
}
