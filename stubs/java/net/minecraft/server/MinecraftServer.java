// Stand-in for Minecraft's MinecraftServer: three flat worlds and one player, saved to and loaded from the world folder.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    private final Path folder;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final List<String> output = new ArrayList<>();
    private int ticks;
    private class_3222 player;

    public MinecraftServer(Path folder) {
        this.folder = folder;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public int method_3780() {
        return ticks;
    }

    public Path method_27050(class_5218 path) {
        return folder.resolve(path.relative());
    }

    public class_3222 player() {
        return player;
    }

    public boolean running() {
        return player != null;
    }

    /** Loads the worlds from the world folder, then fires SERVER_STARTED. */
    public void start() throws IOException {
        Files.createDirectories(folder);
        for (String name : List.of("overworld", "the_nether", "the_end")) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", name));
            class_3218 world = new class_3218(this, key);
            world.load(file(key));
            worlds.put(key, world);
        }
        player = new class_3222(this, worlds.values().iterator().next());
        ServerLifecycleEvents.SERVER_STARTED.handlers().forEach(handler -> handler.onServerStarted(this));
    }

    /** Fires SERVER_STOPPED, then saves each world into the world folder. */
    public void stop() throws IOException {
        // SERVER_STOPPED fires here before the worlds are saved, while they are still reachable,
        // whereas Fabric fires it only after the worlds have been closed.
        ServerLifecycleEvents.SERVER_STOPPED.handlers().forEach(handler -> handler.onServerStopped(this));
        for (Map.Entry<class_5321<class_1937>, class_3218> entry : worlds.entrySet()) entry.getValue().save(file(entry.getKey()));
        worlds.clear();
        player = null;
    }

    private Path file(class_5321<class_1937> key) {
        return folder.resolve("dimensions").resolve(key.method_29177().namespace()).resolve(key.method_29177().path() + ".json");
    }

    public void tick() {
        ticks++;
        worlds.values().forEach(class_3218::tick);
    }

    /** A line the game shows the player. */
    public void print(String line) {
        output.add(line);
    }

    /** The lines shown since the last call. */
    public String drain() {
        StringBuilder lines = new StringBuilder();
        output.forEach(line -> lines.append(line).append('\n'));
        output.clear();
        return lines.toString();
    }
}
