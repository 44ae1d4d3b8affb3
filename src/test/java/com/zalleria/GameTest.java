package com.zalleria;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Each test plays a game of its own on a new world folder. */
abstract class GameTest {
    /**
     * A new folder for each test, so no world or saved file carries over.
     */
    @TempDir
    Path world;
    Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(world);
    }
}
