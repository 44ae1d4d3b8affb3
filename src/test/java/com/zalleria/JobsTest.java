/*
 * Plays each feature once through console lines, as a player would, on a fresh world per test.
 * Tests place blocks, flip levers, use blocks and step ticks, then check the states that show
 * prints, the action-bar, sound and drop lines the commands return, or the JSON files the game
 * leaves in the world folder.
 */
package com.zalleria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** One short test for each job, played as the player plays it. */
class JobsTest extends GameTest {
    @Test
    void creativeTabListsTheFiveBlocks() {
        // Exact match, so the five ids must be the tab's only entries and come in this order.
        assertEquals("zalleria:refined_redstone\nzalleria:inverter\nzalleria:delayer\nzalleria:converter\nzalleria:transmitter\n",
                game.run("tab minecraft:redstone_blocks"));
    }

    @Test
    void wireCarriesALeverAndBreaksWithItsFloor() {
        game.run("place 0 1 0 minecraft:lever", "place 1 1 0 zalleria:refined_redstone", "place 2 1 0 zalleria:refined_redstone", "use 0 1 0");
        // The lever's power crosses both pieces, and west=true shows the far piece joined the one
        // before it.
        game.expect("2 1 0", "powered=true", "west=true");
        // Breaking a piece prints exactly one drop, the piece itself.
        assertEquals("[drop] zalleria:refined_redstone at 1 1 0\n", game.run("break 1 1 0"));
        game.expect("2 1 0", "powered=false");
        // Stone at 4 1 0 carries a piece at 4 2 0, so the piece at 3 1 0 climbs to it.
        game.run("place 3 1 0 zalleria:refined_redstone", "setblock 4 1 0 minecraft:stone", "place 4 2 0 zalleria:refined_redstone");
        game.expect("3 1 0", "east=true", "east_up=true");
        assertEquals("[drop] zalleria:refined_redstone at 4 2 0\n", game.run("break 4 1 0"));
    }

    @Test
    void inverterInvertsVanillaAndRefinedSignals() {
        game.run("place 0 1 2 minecraft:lever", "place 1 1 2 zalleria:inverter east", "place 2 1 2 minecraft:redstone_lamp", "tick 2");
        // The lever is still off, so the inverter is on in vanilla mode and lights the lamp.
        game.expect("1 1 2", "powered=true", "mode=vanilla");
        game.expect("2 1 2", "lit=true");
        game.run("use 0 1 2", "tick 2");
        game.expect("1 1 2", "powered=false");
        // After the inverter turns off, the lamp stays lit 3 more ticks and goes out on the next
        // one.
        game.run("tick 3");
        game.expect("2 1 2", "lit=true");
        game.run("tick");
        game.expect("2 1 2", "lit=false");

        game.run("place 0 1 4 minecraft:lever", "place 1 1 4 zalleria:refined_redstone", "place 2 1 4 zalleria:inverter east",
                "place 3 1 4 zalleria:refined_redstone", "tick 2");
        // With wire between lever and inverter the input is refined, so refined mode is chosen.
        game.expect("2 1 4", "mode=refined");
        game.expect("3 1 4", "powered=true");
        game.run("use 0 1 4", "tick 2");
        game.expect("3 1 4", "powered=false");
    }

    @Test
    void delayerWaitsItsDelay() {
        game.run("place 0 1 6 minecraft:lever", "place 1 1 6 zalleria:refined_redstone", "place 2 1 6 zalleria:delayer east",
                "place 3 1 6 zalleria:refined_redstone", "use 2 1 6");
        // The second use reports delay 3 as 6 ticks, two ticks for each step.
        assertTrue(game.run("use 2 1 6").contains("[actionbar] Delay: 3 (6 ticks)"));
        // With 6 ticks of delay the output is still off after 5 ticks and on after the 6th.
        game.run("use 0 1 6", "tick 5");
        game.expect("3 1 6", "powered=false");
        game.run("tick");
        game.expect("3 1 6", "powered=true");
        game.run("place 0 1 0 minecraft:lever", "use 0 1 0", "place 1 1 0 zalleria:delayer east", "tick 2");
        game.expect("1 1 0", "powered=true");
    }

    @Test
    void converterTurnsRedstoneToRefinedAndBack() {
        game.run("setblock 0 1 8 minecraft:redstone_wire[power=7]", "place 1 1 8 zalleria:converter east",
                "place 2 1 8 zalleria:refined_redstone", "tick 2");
        // Vanilla power 7 leaves the refined output off, while power 8 turns it on.
        game.expect("2 1 8", "powered=false");
        game.run("setblock 0 1 8 minecraft:redstone_wire[power=8]", "tick 2");
        game.expect("2 1 8", "powered=true");

        game.run("place 0 1 10 minecraft:lever", "place 1 1 10 zalleria:refined_redstone", "place 2 1 10 zalleria:converter east",
                "place 3 1 10 minecraft:redstone_lamp");
        // Using the converter switches it to refined in, redstone out, as the action bar reports.
        assertTrue(game.run("use 2 1 10").contains("[actionbar] Converter: refined (0/1) -> redstone (0 / 15)"));
        game.run("use 0 1 10", "tick 2");
        game.expect("3 1 10", "lit=true");
    }

    @Test
    void transmitterEditorSetsIdAndMode() {
        game.run("place 0 1 12 zalleria:transmitter", "tp 0 1 11", "use 0 1 12");
        // Exact match: an empty ID field, TRANSMIT as the starting mode, the Done button and the
        // ID range hint.
        assertEquals("[screen] Transmitter\n[field] \"\"\n[button] Mode: TRANSMIT\n[button] Done\n"
                + "[text] Transmitter ID (00000000 - 99999999)\n", game.run("screen"));
        game.run("type 12345678", "click Mode");
        assertEquals("[actionbar] Transmitter set: ID 12345678 | mode: RECEIVE\n", game.run("click Done"));
        game.expect("0 1 12", "receive=true", "\"frequency\":12345678");
        game.run("use 0 1 12");
        assertTrue(game.run("screen").contains("[field] \"12345678\"\n[button] Mode: RECEIVE"));
    }

    @Test
    void wirelessLinkCarriesALeverAcrossARestart() throws Exception {
        game.run("place 0 1 14 zalleria:transmitter", "place 0 1 13 minecraft:lever", "place 10 1 14 zalleria:transmitter",
                "place 11 1 14 minecraft:redstone_lamp");
        game.edit(0, 1, 14, "7", false);
        game.edit(10, 1, 14, "7", true);
        game.run("use 0 1 13", "tick 4");
        game.expect("11 1 14", "lit=true");
        game.expect("10 1 14", "\"output\":15");
        game.run("stop", "start", "tick 4");
        game.expect("11 1 14", "lit=true");
        game.run("use 0 1 13", "tick 8");
        game.expect("11 1 14", "lit=false");
        // The ID file maps 7 to the world and the sender's position packed as x << 38 | z << 12 |
        // y; here 0 1 14 gives 14 << 12 | 1 = 57345.
        assertTrue(Files.readString(world.resolve("zalleria_ids.json")).contains("\"7\":\"minecraft:overworld|" + (14L << 12 | 1) + "\""));
    }

    @Test
    void refinedLampFollowsTheWireAtOnce() throws Exception {
        game.run("place 0 1 16 minecraft:lever", "place 1 1 16 zalleria:refined_redstone", "place 2 1 16 minecraft:redstone_lamp");
        game.expect("2 1 16", "lit=false");
        game.expect("1 1 16", "east=true");
        // No tick runs between use and check, so the lamp follows the wire at once, both on and
        // off.
        game.run("use 0 1 16");
        game.expect("2 1 16", "lit=true");
        game.run("use 0 1 16");
        game.expect("2 1 16", "lit=false");
        game.run("stop");
        // Stopping saves the lamp under refined and its world, packed as 2 << 38 | 16 << 12 | 1 =
        // 549755879425.
        assertTrue(Files.readString(world.resolve("zalleria_lamps.json")).contains("\"refined\":{\"minecraft:overworld\":[" + (16L << 12 | 1 | 2L << 38) + "]"));
    }

    @Test
    void refinedWireOpensAndClosesADoor() {
        game.run("place 0 1 20 minecraft:lever", "place 1 1 20 zalleria:refined_redstone", "place 2 1 20 minecraft:oak_door");
        assertTrue(game.run("use 0 1 20").contains("[sound] minecraft:block.wooden_door.open at 2 1 20"));
        game.expect("2 1 20", "open=true", "half=lower");
        game.expect("2 2 20", "open=true", "half=upper");
        assertTrue(game.run("use 0 1 20").contains("[sound] minecraft:block.wooden_door.close at 2 1 20"));
        game.expect("2 1 20", "open=false");
        game.expect("2 2 20", "open=false");
    }
}
