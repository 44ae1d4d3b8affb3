/*
 * Checks the wire's own rules: when a piece links up or down a step past a solid block, which
 * simple sources power it, which way a powered piece drives a solid block beside it, and that note
 * blocks and bells sound only as the network turns on.
 */
package com.zalleria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules of the wire: how it joins, what powers it and what it drives. */
class RefinedNetTest extends GameTest {
    /**
     * Starts with a space so it can follow a position in a command.
     */
    private static final String WIRE = " zalleria:refined_redstone";

    @Test
    void wireClimbsAndStepsDownUnlessASolidBlockIsInTheWay() {
        game.run("setblock 1 1 0 minecraft:stone", "place 0 1 0" + WIRE, "place 1 2 0" + WIRE);
        game.expect("0 1 0", "east=true", "east_up=true");
        // Stone above the lower piece blocks the climb, so it does not link east.
        game.run("setblock 1 1 2 minecraft:stone", "setblock 0 2 2 minecraft:stone", "place 0 1 2" + WIRE, "place 1 2 2" + WIRE);
        game.expect("0 1 2", "east=false");
        game.run("setblock 0 1 4 minecraft:stone", "place 0 2 4" + WIRE, "place 1 1 4" + WIRE);
        game.expect("0 2 4", "east=true", "east_up=false");
        // Stone east of the upper piece, over the lower one, blocks the step down.
        game.run("setblock 0 1 6 minecraft:stone", "setblock 1 2 6 minecraft:stone", "place 0 2 6" + WIRE, "place 1 1 6" + WIRE);
        game.expect("0 2 6", "east=false");
    }

    @Test
    void eachSimpleSourcePowersTheWireWhileItIsOn() {
        // Vanilla wire is not taken as a source here, even at power 15.
        String[][] sources = {{"redstone_block", "true"}, {"lever[powered=true]", "true"}, {"lever", "false"},
            {"redstone_torch[lit=true]", "true"}, {"redstone_wall_torch[lit=true]", "true"}, {"redstone_torch", "false"},
            {"daylight_detector[power=1]", "true"}, {"daylight_detector", "false"}, {"target[power=15]", "true"},
            {"tripwire_hook[powered=true]", "true"}, {"tripwire_hook", "false"}, {"redstone_wire[power=15]", "false"}};
        for (int i = 0; i < sources.length; i++) {
            // Each source gets its own row, two blocks apart in z, just west of the piece.
            game.run("place 1 1 " + 2 * i + WIRE, "setblock 0 1 " + 2 * i + " minecraft:" + sources[i][0]);
            game.expect("1 1 " + 2 * i, "powered=" + sources[i][1]);
        }
    }

    /** A dot points every way, a single arm both ways along it, a corner only along its arms. */
    @Test
    void wireDrivesPiecesAroundASolidBlockOnlyWhereItPoints() {
        // No arms, one arm west, and arms west and north; trapdoors at those spots give the piece
        // its shape.
        String[][] arms = {{}, {"-1 1 4"}, {"-1 1 8", "0 1 7"}};
        for (int i = 0; i < arms.length; i++) {
            int z = 4 * i;
            game.run("setblock 0 0 " + z + " minecraft:target", "place 0 1 " + z + WIRE, "setblock 1 1 " + z + " minecraft:stone",
                    "setblock 1 1 " + (z + 1) + " minecraft:oak_trapdoor");
            for (String arm : arms[i]) game.run("setblock " + arm + " minecraft:oak_trapdoor");
            game.run("setblock 0 0 " + z + " minecraft:target[power=15]");
            game.expect("0 1 " + z, "powered=true");
            // The stone east of the piece powers the trapdoor beside it only when the piece points
            // east: the dot and the west arm do, the corner does not.
            game.expect("1 1 " + (z + 1), "open=" + (i < 2));
        }
    }

    @Test
    void noteBlockAndBellSoundOnlyWhenTheNetworkTurnsOn() {
        game.run("place 0 1 0 minecraft:lever", "place 1 1 0" + WIRE, "place 2 1 0" + WIRE, "place 1 1 1 minecraft:note_block",
                "place 1 1 -1 minecraft:bell", "place 2 1 1 minecraft:note_block", "setblock 2 2 1 minecraft:stone");
        String on = game.run("use 0 1 0", "tick");
        assertTrue(on.contains("[sound] minecraft:block.note_block.harp at 1 1 1"), on);
        assertTrue(on.contains("[sound] minecraft:block.bell.use at 1 1 -1"), on);
        // The note block at 2 1 1 has stone on top and, as in vanilla, stays silent.
        assertFalse(on.contains("at 2 1 1"), on);
        // A trapdoor added to the network while it is on links to it but makes no sound.
        assertEquals("", game.run("place 3 1 0 minecraft:oak_trapdoor", "tick"));
        game.expect("2 1 0", "east=true");
        assertFalse(game.run("use 0 1 0", "tick").contains("[sound]"));
    }
}
