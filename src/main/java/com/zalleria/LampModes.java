/*
 * Records per dimension which positions have been resolved as refined or vanilla, and stores that
 * as JSON at the world's save root. Two maps from dimension id to sets of packed positions hold
 * the data, and a position in neither map reads as NONE. load sets the file path and fills the
 * maps; save does nothing while no path is set, and unload writes the file and then forgets the
 * path. resolve works the mode out from the block's surroundings, keeps a stored mode only while
 * its system is still present, and writes the file whenever the stored mode changes.
 */
package com.zalleria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Persistent via-mode registry for lamp positions, per dimension. The type is resolved from
 * whatever the block touches; once resolved it is stored and kept while its system is still present.
 *
 * Stored in world/zalleria_lamps.json: { "refined": { "dim": [pos...] },
 * "vanilla": { "dim": [pos...] } }.
 */
public final class LampModes {
    public enum Mode { NONE, REFINED, VANILLA }

    /**
     * Dimension id to the set of positions in packed long form.
     */
    private static final Map<String, Set<Long>> REFINED = new HashMap<>();
    private static final Map<String, Set<Long>> VANILLA = new HashMap<>();
    /**
     * Null before load and after unload; save checks this.
     */
    private static Path file;

    private LampModes() {}

    private static String dim(class_1937 world) {
        // The dimension's registry id as a string, used as the key both in the maps and in the
        // JSON.
        return world.method_27983().method_29177().toString();
    }

    public static synchronized void load(MinecraftServer server) {
        REFINED.clear();
        VANILLA.clear();
        // The file sits at the root of the world save folder.
        file = server.method_27050(class_5218.field_24188).resolve("zalleria_lamps.json");
        if (!Files.exists(file)) {
            return;
        }
        try {
            // A malformed file throws; the exception is only logged, so the data starts from
            // whatever was read before the failure.
            JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            read(root.getAsJsonObject("refined"), REFINED);
            read(root.getAsJsonObject("vanilla"), VANILLA);
        } catch (Exception ex) {
            System.err.println("[ZalleRia] Could not read lamp file: " + ex);
        }
    }

    private static void read(JsonObject obj, Map<String, Set<Long>> into) {
        // A missing section leaves that map empty.
        if (obj == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            Set<Long> set = new HashSet<>();
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                set.add(element.getAsLong());
            }
            // Replaces any set already held for that dimension.
            into.put(entry.getKey(), set);
        }
    }

    public static synchronized void unload() {
        // Saves before clearing, while the file path is still set.
        save();
        REFINED.clear();
        VANILLA.clear();
        // With the path cleared, later saves do nothing until the next load.
        file = null;
    }

    private static JsonObject write(Map<String, Set<Long>> from) {
        JsonObject obj = new JsonObject();
        // Every dimension becomes an array of longs; empty sets are written as empty arrays.
        from.forEach((dimension, set) -> {
            JsonArray array = new JsonArray();
            for (long value : set) {
                array.add(value);
            }
            obj.add(dimension, array);
        });
        return obj;
    }

    /**
     * Not synchronized itself; both of its callers here hold the class lock.
     */
    private static void save() {
        if (file == null) {
            return;
        }
        JsonObject root = new JsonObject();
        root.add("refined", write(REFINED));
        root.add("vanilla", write(VANILLA));
        try {
            // The whole file is rewritten on each call.
            Files.writeString(file, root.toString());
        } catch (IOException ex) {
            System.err.println("[ZalleRia] Could not save lamp file: " + ex);
        }
    }

    public static synchronized Mode get(class_1937 world, class_2338 pos) {
        String dimension = dim(world);
        long key = pos.method_10063();
        // REFINED is checked first, so a position listed in both sets of a loaded file reads as
        // REFINED.
        if (REFINED.getOrDefault(dimension, Set.of()).contains(key)) {
            return Mode.REFINED;
        }
        if (VANILLA.getOrDefault(dimension, Set.of()).contains(key)) {
            return Mode.VANILLA;
        }
        return Mode.NONE;
    }

    private static synchronized void set(class_1937 world, class_2338 pos, Mode mode) {
        String dimension = dim(world);
        long key = pos.method_10063();
        // Removing the key from both sets first leaves the position in at most one map; NONE just
        // leaves it removed.
        boolean changed = false;
        Set<Long> refinedSet = REFINED.get(dimension);
        Set<Long> vanillaSet = VANILLA.get(dimension);
        if (refinedSet != null) {
            changed |= refinedSet.remove(key);
        }
        if (vanillaSet != null) {
            changed |= vanillaSet.remove(key);
        }
        if (mode == Mode.REFINED) {
            changed |= REFINED.computeIfAbsent(dimension, d -> new HashSet<>()).add(key);
        }
        if (mode == Mode.VANILLA) {
            changed |= VANILLA.computeIfAbsent(dimension, d -> new HashSet<>()).add(key);
        }
        // Example: VANILLA to REFINED removes the key from one set and adds it to the other, so
        // changed is true and the file is written once. Setting an unknown position to NONE
        // changes nothing and skips the write.
        if (changed) {
            save();
        }
    }

    /** Forget the resolved mode so the block resolves again from its current surroundings. */
    public static synchronized void reset(class_1937 world, class_2338 pos) {
        // get and set re-enter the class monitor already held here, which Java allows.
        if (get(world, pos) != Mode.NONE) {
            set(world, pos, Mode.NONE);
        }
    }

    /** True when a neighbor on any face is a redstone source or the position receives redstone power. */
    public static boolean vanillaConn(class_1937 world, class_2338 pos) {
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(direction);
            if (world.method_8320(neighbor).method_26219()) {
                return true;
            }
        }
        // With no neighbouring source, the result falls back to whether the world reports redstone
        // power arriving at pos.
        return world.method_49803(pos);
    }

    /**
     * The via-type of the block at pos, from its current surroundings, stored once detected. A
     * mode is kept only while its system is present; otherwise the block is detected again.
     * NONE is detected again every time. A position that no longer holds the block is reset.
     */
    public static synchronized Mode resolve(class_3218 world, class_2338 pos) {
        // A position that no longer holds the tracked block drops its entry.
        if (!world.method_8320(pos).method_27852(class_2246.field_10524)) {
            reset(world, pos);
            return Mode.NONE;
        }
        Mode stored = get(world, pos);
        Mode mode = stored;
        boolean vanilla = vanillaConn(world, pos);
        boolean refined = RefinedNet.detectRefined(world, pos);
        if (mode == Mode.VANILLA && !vanilla) {
            mode = Mode.NONE;
        }
        if (mode == Mode.REFINED && !refined) {
            mode = Mode.NONE;
        }
        if (mode == Mode.NONE) {
            // Vanilla wins when both systems are present and no stored mode is kept.
            mode = vanilla ? Mode.VANILLA : refined ? Mode.REFINED : Mode.NONE;
        }
        // Only a change is written, so repeated calls with steady surroundings leave the file
        // alone.
        if (mode != stored) {
            set(world, pos, mode);
        }
        return mode;
    }

}
