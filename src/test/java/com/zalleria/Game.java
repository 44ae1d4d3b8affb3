package com.zalleria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.function.Function;

import net.fabricmc.loader.StandinLoader;

/** A stand-in game of its own, started through the stand-in loader and played in console lines. */
final class Game {
    final Path world;
    private final Function<String, String> console;

    Game(Path world) throws Exception {
        this.world = world;
        // Each console line goes in as text, and what it printed comes back.
        console = StandinLoader.start(world);
    }

    /** Runs the lines in order; gives back all that they printed. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(console.apply(line));
        return out.toString();
    }

    /** Asserts that `show` of the position has each of the texts. */
    void expect(String pos, String... texts) {
        String shown = run("show " + pos);
        for (String text : texts) assertTrue(shown.contains(text), pos + ": " + shown.trim() + " lacks " + text);
    }

    /** Sets the transmitter at x y z in its editor, from the block beside it; gives back what was printed. */
    String edit(int x, int y, int z, String id, boolean receive) {
        // At z + 1 the block is within reach; erase 8 clears an earlier eight-digit ID; an empty
        // id leaves the field empty.
        run("tp " + x + " " + y + " " + (z + 1), "use " + x + " " + y + " " + z, "erase 8", id.isEmpty() ? "" : "type " + id);
        // Mode is clicked only when the shown mode differs from the one wanted.
        return run(run("screen").contains("Mode: RECEIVE") != receive ? "click Mode" : "", "click Done");
    }
}
