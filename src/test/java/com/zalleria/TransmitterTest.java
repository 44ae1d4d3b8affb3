/*
 * Plays the transmitter through its editor and wireless link: what the ID field accepts, when a
 * Done click is refused, how one live sender holds an ID and frees it, which receivers take a
 * signal and for how long, and what a restart and broken save files leave.
 */
package com.zalleria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The transmitter's editor, its IDs, the wireless signal and what a restart keeps. */
class TransmitterTest extends GameTest {
    @Test
    void editorTakesUpToEightDigitsAndSendsNothingWhenEmpty() {
        // Letters are dropped and only eight digits kept, so 12ab345678901 shows as 12345678.
        game.run("place 0 1 0 zalleria:transmitter", "tp 0 1 1", "use 0 1 0", "type 12ab345678901");
        assertTrue(game.run("screen").contains("[field] \"12345678\""));
        game.run("erase 8");
        // An empty field sends nothing, and the ID stays -1.
        assertEquals("", game.run("click Done"));
        game.expect("0 1 0", "\"frequency\":-1");
    }

    @Test
    void settingsAreRefusedFromAfarFromAnotherWorldOrWhenTheBlockIsGone() {
        game.run("place 0 1 0 zalleria:transmitter", "tp 0 1 1", "use 0 1 0", "type 5", "tp 0 1 20");
        // The player now stands 20 blocks from the block, and nothing is printed.
        assertEquals("", game.run("click Done"));
        game.run("tp 0 1 1", "use 0 1 0", "type 5", "tp 0 1 1 minecraft:the_nether");
        // The player is in the nether now, so the setting is refused again.
        assertEquals("", game.run("click Done"));
        game.run("tp 0 1 1 minecraft:overworld");
        game.expect("0 1 0", "\"frequency\":-1");
        game.run("tp 0 1 1", "use 0 1 0", "type 5", "break 0 1 0");
        // The block is broken while the editor is open, so Done changes nothing.
        assertEquals("", game.run("click Done"));
    }

    @Test
    void anIdIsHeldByOneLiveTransmitter() throws IOException {
        game.run("place 0 1 0 zalleria:transmitter", "place 4 1 0 zalleria:transmitter", "place 8 1 0 zalleria:transmitter");
        game.edit(0, 1, 0, "42", false);
        // A second sender asking for an ID already held is refused with this message.
        assertTrue(game.edit(4, 1, 0, "42", false).contains("[actionbar] ID 00000042 is already used by another transmitter"));
        game.edit(0, 1, 0, "43", false);
        // Moving the first sender to 43 frees 42 in the saved ID file.
        assertFalse(ids().contains("\"42\""));
        assertTrue(game.edit(4, 1, 0, "42", false).contains("ID 00000042 | mode: TRANSMIT"));
        // Switching to receive frees the ID too; only senders hold one.
        game.edit(4, 1, 0, "42", true);
        assertFalse(ids().contains("\"42\""));
        // Setting the receive state without the editor also frees 43.
        game.run("setblock 0 1 0 zalleria:transmitter[receive=true]");
        assertTrue(game.edit(8, 1, 0, "43", false).contains("ID 00000043 | mode: TRANSMIT"));
        game.run("break 8 1 0");
        assertTrue(game.edit(4, 1, 0, "43", false).contains("ID 00000043 | mode: TRANSMIT"));
    }

    private String ids() throws IOException {
        return Files.readString(world.resolve("zalleria_ids.json"));
    }

    @Test
    void receiverReadsOnlyAFreshSignalOfItsKindFromItsWorldWithinRange() {
        String wire = " zalleria:refined_redstone", transmitter = " zalleria:transmitter";
        game.run("place 0 1 0" + transmitter, "place 1 1 0" + wire, "place 2 1 0 minecraft:lever", "use 2 1 0", "place 10 1 0" + transmitter,
                "place 11 1 0" + wire, "place 20 1 0" + transmitter, "place 200 1 0" + transmitter, "place 201 1 0" + wire);
        game.edit(0, 1, 0, "7", false);
        for (int x : new int[] {10, 20, 200}) game.edit(x, 1, 0, "7", true);
        game.run("tp 0 1 0 minecraft:the_nether", "place 10 1 0" + transmitter, "place 11 1 0" + wire);
        game.edit(10, 1, 0, "7", true);
        game.run("tick 4");
        // show reads the player's world, so this is the nether receiver's wire, which the
        // overworld sender does not reach.
        game.expect("11 1 0", "powered=false");
        game.run("tp 0 1 0 minecraft:overworld");
        game.expect("11 1 0", "powered=true");
        // The receiver at x 20 has no refined wire beside it and gets output 0.
        game.expect("20 1 0", "\"output\":0");
        game.expect("201 1 0", "powered=false");
        game.run("break 0 1 0", "tick 8");
        // After the sender is broken the last signal lasts 8 more ticks and is gone 4 ticks later.
        game.expect("11 1 0", "powered=true");
        game.run("tick 4");
        game.expect("11 1 0", "powered=false");
    }

    @Test
    void idsModesAndLampModesSurviveARestart() {
        game.run("place 0 1 0 zalleria:transmitter", "place 4 1 0 zalleria:transmitter", "place 8 1 0 zalleria:transmitter",
                "place 0 1 4 minecraft:lever", "place 1 1 4 zalleria:refined_redstone", "place 2 1 4 minecraft:redstone_lamp", "use 0 1 4");
        game.edit(0, 1, 0, "7", false);
        game.edit(4, 1, 0, "7", true);
        game.run("stop", "start");
        game.expect("4 1 0", "receive=true", "\"frequency\":7");
        assertTrue(game.edit(8, 1, 0, "7", false).contains("ID 00000007 is already used"));
        // The lamp kept its refined mode across the restart, so the new redstone block beside it
        // does not light it once the wire is off.
        game.run("setblock 3 1 4 minecraft:redstone_block", "use 0 1 4");
        game.expect("2 1 4", "lit=false");
    }

    @Test
    void malformedIdAndLampFilesAreReportedAndTheGameStarts(@TempDir Path folder) throws Exception {
        // A cut-off object and an array where an object belongs; each must be reported.
        Files.writeString(folder.resolve("zalleria_ids.json"), "{\"7\":");
        Files.writeString(folder.resolve("zalleria_lamps.json"), "[]");
        PrintStream err = System.err;
        ByteArrayOutputStream reported = new ByteArrayOutputStream();
        // Captures stderr; the finally block restores the old stream even if the game fails to
        // start.
        System.setErr(new PrintStream(reported, true));
        try {
            assertTrue(new Game(folder).run("tab minecraft:redstone_blocks").contains("zalleria:transmitter"));
        } finally {
            System.setErr(err);
        }
        assertTrue(reported.toString().contains("[ZalleRia] Could not read ID file"), reported.toString());
        assertTrue(reported.toString().contains("[ZalleRia] Could not read lamp file"), reported.toString());
    }
}
