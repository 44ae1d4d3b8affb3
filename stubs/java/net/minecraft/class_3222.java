// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /**
     * This stub builds the player without the game profile and client options that the game's
     * constructor takes.
     */
    public class_3222(MinecraftServer server, class_3218 world) {
        super(server, world);
    }
}
