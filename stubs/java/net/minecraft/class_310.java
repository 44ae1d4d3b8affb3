// Stand-in for Minecraft's MinecraftClient (class_310): the one client, playing on the stand-in server, showing one screen at a time.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;

    final MinecraftServer server;
    class_437 screen;

    public class_310(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public MinecraftServer server() {
        return server;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        // The old screen is not told it is removed, unlike Minecraft, which calls its removed().
        if (screen != null) screen.init(this, 427, 240);
    }
}
