/*
 * Tracks which transmitter owns each frequency id and the latest signal that owner published.
 * OWNERS is stored as JSON in the world folder: load reads it, and it is written on every
 * ownership change and on unload, while SIGNALS lives only in memory. On each poll a transmitter
 * calls claim and then publish; receivers call receive, which filters by age, dimension, wire kind
 * and distance. Every public method locks on the class.
 */
package com.zalleria;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class TransmitterRegistry {
    /**
     * Compared as a squared distance, so 192 blocks becomes 36864.
     */
    public static final int RANGE = 192; // blocks

    /**
     * pos is the BlockPos packed into a long by method_10063 and unpacked with method_10092.
     */
    private record Owner(String dim, long pos) { }
    private static final class Signal {
        /**
         * time is the server tick count at the last publish.
         */
        String dim; long pos; int value; boolean refined; int time;
    }

    private static final Map<Integer, Owner> OWNERS = new HashMap<>();
    private static final Map<Integer, Signal> SIGNALS = new HashMap<>();
    private static Path file;

    private TransmitterRegistry() { }

    public static synchronized void load(MinecraftServer server) {
        OWNERS.clear();
        SIGNALS.clear();
        file = server.method_27050(class_5218.field_24188).resolve("zalleria_ids.json");
        if (!Files.exists(file))
            return;
        try {
            JsonObject obj = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                // value format: dim|pos
                String[] parts = entry.getValue().getAsString().split("\\|");
                OWNERS.put(Integer.parseInt(entry.getKey()),
                        new Owner(parts[0], Long.parseLong(parts[1])));
            }
        } catch (Exception ex) {
            System.err.println("[ZalleRia] Could not read ID file: " + ex);
        }
    }

    public static synchronized void unload() {
        // Saves before clearing so the file gets the current owners; with file set to null, later
        // saves do nothing until load runs again.
        save();
        OWNERS.clear();
        SIGNALS.clear();
        file = null;
    }

    // written when ownership changes and on unload
    private static void save() {
        // Not synchronized itself; every caller (unload, claim, release) already holds the class
        // lock.
        if (file == null)
            return;
        JsonObject obj = new JsonObject();
        // Writes the same dim|pos format that load parses.
        OWNERS.forEach((id, owner) -> obj.addProperty(Integer.toString(id), owner.dim() + "|" + owner.pos()));
        try {
            Files.writeString(file, obj.toString());
        } catch (IOException ex) {
            System.err.println("[ZalleRia] Could not save ID file: " + ex);
        }
    }

    private static String dim(class_3218 world) {
        return world.method_27983().method_29177().toString();
    }

    /**
     * Returns true when the owner's dimension id cannot be parsed or has no world, or when the
     * block there is no longer a transmitter in transmit mode on this id.
     */
    private static boolean isStale(MinecraftServer server, Owner owner, int id) {
        class_2960 dimId = class_2960.method_12829(owner.dim());
        if (dimId == null)
            return true;
        class_3218 w = server.method_3847(class_5321.method_29179(class_7924.field_41223, dimId));
        if (w == null)
            return true;
        class_2338 checkPos = class_2338.method_10092(owner.pos());
        // Converts block coordinates to chunk coordinates with >> 4, so x = 37 gives chunk 2.
        if (!w.method_14178().method_12123(checkPos.method_10263() >> 4, checkPos.method_10260() >> 4))
            return false; // unknown; keep ownership until the chunk is loaded
        class_2680 state = w.method_8320(checkPos);
        if (!state.method_27852(ModBlocks.TRANSMITTER)
                || state.method_11654(TransmitterBlock.RECEIVE))
            return true;
        return !(w.method_8321(checkPos) instanceof TransmitterBlockEntity be)
                || be.getFrequency() != id;
    }

    // claim the id for this transmitter, taking over a stale entry;
    // false = held by another live transmitter
    public static synchronized boolean claim(class_3218 world, int id, class_2338 pos) {
        Owner mine = new Owner(dim(world), pos.method_10063());
        Owner cur = OWNERS.get(id);
        // An owner re-claiming its own id returns at once without saving, so claims made on every
        // poll do not rewrite the file.
        if (mine.equals(cur))
            return true;
        // Passing id lets a transmitter that was retuned to another frequency lose its old id.
        if (cur != null && !isStale(world.method_8503(), cur, id))
            return false;
        OWNERS.put(id, mine);
        save();
        return true;
    }

    // drop the id if this transmitter owns it
    public static synchronized void release(class_3218 world, int id, class_2338 pos) {
        Owner cur = OWNERS.get(id);
        if (cur != null && cur.equals(new Owner(dim(world), pos.method_10063()))) {
            OWNERS.remove(id);
            // Dropping the signal too makes receivers on this id read 0 at once.
            SIGNALS.remove(id);
            save();
        }
    }

    public static synchronized void publish(class_3218 world, int id, class_2338 pos, int value, boolean refined) {
        // One Signal per id, overwritten on each publish whichever transmitter sends it.
        Signal s = SIGNALS.computeIfAbsent(id, k -> new Signal());
        s.dim = dim(world);
        s.pos = pos.method_10063();
        s.value = value;
        s.refined = refined;
        s.time = world.method_8503().method_3780();
    }

    // a signal older than 10 ticks, from another dimension, of the other wire kind
    // or farther than RANGE reads as 0
    public static synchronized int receive(class_3218 world, int id, class_2338 pos, boolean refined) {
        Signal s = SIGNALS.get(id);
        if (s == null)
            return 0;
        // A signal published at tick 100 is still read at tick 110 but reads 0 from tick 111, so a
        // transmitter that stops publishing fades out.
        if (world.method_8503().method_3780() - s.time > 10)
            return 0;
        if (!s.dim.equals(dim(world)))
            return 0;
        if (s.refined != refined) // signals never cross wire kinds
            return 0;
        // Squared distance against RANGE squared, so a receiver 192 blocks away still reads the
        // signal and one at 193 does not.
        if (class_2338.method_10092(s.pos).method_10262(pos) > RANGE * RANGE)
            return 0;
        return s.value;
    }
}
