// Stand-in for Minecraft's World (class_1937): a flat world (stone at y = 0, air above), its ticks, events and redstone power.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_4538 {
    /** The order in which the game tells the six neighbours of a change. */
    private static final List<class_2350> UPDATE_ORDER = List.of(class_2350.field_11039, class_2350.field_11034,
            class_2350.field_11033, class_2350.field_11036, class_2350.field_11043, class_2350.field_11035);

    private record Tick(class_2338 pos, class_2248 block) {}
    private record BlockEvent(class_2338 pos, class_2248 block, int type, int data) {}

    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final class_3215 chunks = new class_3215();
    private final class_5819 random = new class_5819() {};
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    /** Pending ticks and the server tick each is due at, in the order they were scheduled. */
    private final Map<Tick, Integer> ticks = new LinkedHashMap<>();
    private final Set<BlockEvent> events = new LinkedHashSet<>();

    public class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos);
        if (state != null) return state;
        return (pos.method_10264() == 0 ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Flag 1 tells the six neighbours; the stand-in has no clients to send to, so flag 2 needs nothing. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        states.put(pos, state);
        if (!old.method_27852(state.method_26204())) {
            blockEntities.remove(pos);
            old.method_26204().method_66388(old, (class_3218) this, pos, false);
        }
        state.method_26204().method_9615(state, this, pos, old, false);
        if (state.method_26204() instanceof class_2343 provider && !blockEntities.containsKey(pos))
            blockEntities.put(pos, provider.method_10123(pos, state));
        if ((flags & 1) != 0) method_8452(pos, old.method_26204(), null);
        return true;
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        // The drops are only printed, not spawned as item entities as in the game.
        if (drop) for (String item : drops(state.method_26204()))
            server.print("[drop] " + item + " at " + pos.x() + " " + pos.y() + " " + pos.z());
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** The items that the block's loot table in the class path names; none without one. */
    private static List<String> drops(class_2248 block) {
        class_2960 id = class_7923.field_41175.getId(block);
        String path = "data/" + id.namespace() + "/loot_table/blocks/" + id.path() + ".json";
        try (InputStream in = class_1937.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return List.of();
            JsonObject table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> items = new ArrayList<>();
            // Conditions, functions and counts in the table are ignored: each item entry gives
            // exactly one drop, where the game evaluates them and can give none or several.
            for (JsonElement pool : table.getAsJsonArray("pools"))
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries"))
                    if (entry.getAsJsonObject().get("type").getAsString().equals("minecraft:item"))
                        items.add(entry.getAsJsonObject().get("name").getAsString());
            return items;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void method_8452(class_2338 pos, class_2248 sourceBlock, class_9904 orientation) {
        for (class_2350 d : UPDATE_ORDER) {
            class_2338 neighbor = pos.method_10093(d);
            method_8320(neighbor).method_26181(this, neighbor, sourceBlock, orientation, false);
        }
    }

    public void method_64310(class_2338 pos, class_2248 block, int delay) {
        ticks.putIfAbsent(new Tick(pos, block), server.method_3780() + delay);
    }

    public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
        events.add(new BlockEvent(pos, block, type, data));
    }

    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only the sound's id and position are printed; player, category, volume and pitch are
        // ignored, and nothing is sent to clients.
        server.print("[sound] " + sound.id() + " at " + pos.x() + " " + pos.y() + " " + pos.z());
    }

    public class_2802 method_8398() {
        return chunks;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public int method_49808(class_2338 pos, class_2350 direction) {
        class_2680 state = method_8320(pos);
        int power = state.method_26204().method_9524(state, this, pos, direction);
        if (!state.method_26212(this, pos)) return power;
        for (class_2350 d : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(d);
            class_2680 ns = method_8320(neighbor);
            power = Math.max(power, ns.method_26204().method_9603(ns, this, neighbor, d));
        }
        return power;
    }

    public boolean method_49803(class_2338 pos) {
        return method_49804(pos) > 0;
    }

    public int method_49804(class_2338 pos) {
        int power = 0;
        for (class_2350 d : class_2350.values()) power = Math.max(power, method_49808(pos.method_10093(d), d));
        return power;
    }

    /** One server tick: the due scheduled ticks, then the block events queued until now. */
    public void tick() {
        int now = server.method_3780();
        List<Map.Entry<Tick, Integer>> due = ticks.entrySet().stream()
                .filter(e -> e.getValue() <= now).sorted(Map.Entry.comparingByValue()).toList();
        due.forEach(e -> ticks.remove(e.getKey()));
        for (Map.Entry<Tick, Integer> e : due) {
            class_2680 state = method_8320(e.getKey().pos());
            if (state.method_27852(e.getKey().block())) state.method_26204().method_9588(state, (class_3218) this, e.getKey().pos(), random);
        }
        while (!events.isEmpty()) {
            BlockEvent event = events.iterator().next();
            events.remove(event);
            class_2680 state = method_8320(event.pos());
            if (state.method_27852(event.block())) event.block().onSyncedBlockEvent(state, this, event.pos(), event.type(), event.data());
        }
    }

    /** Writes the block states, block entity data and pending ticks to the file. */
    public void save(Path file) throws IOException {
        // The whole world is one JSON file here, not the game's region files.
        JsonObject blocks = new JsonObject(), entities = new JsonObject(), root = new JsonObject();
        JsonArray pending = new JsonArray();
        states.forEach((pos, state) -> blocks.addProperty(key(pos), state.toString()));
        blockEntities.forEach((pos, entity) -> entities.add(key(pos), entity.save()));
        ticks.forEach((tick, due) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("pos", key(tick.pos()));
            entry.addProperty("block", tick.block().toString());
            entry.addProperty("delay", due - server.method_3780());
            pending.add(entry);
        });
        root.add("blocks", blocks);
        root.add("block_entities", entities);
        root.add("ticks", pending);
        Files.createDirectories(file.getParent());
        Files.writeString(file, root.toString());
    }

    /** Reads back what save wrote, if the file is there; block entities get their data through readData. */
    public void load(Path file) throws IOException {
        if (!Files.exists(file)) return;
        JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        root.getAsJsonObject("blocks").entrySet()
                .forEach(e -> states.put(pos(e.getKey()), class_2680.parse(e.getValue().getAsString())));
        JsonObject entities = root.getAsJsonObject("block_entities");
        states.forEach((pos, state) -> {
            if (!(state.method_26204() instanceof class_2343 provider)) return;
            class_2586 entity = provider.method_10123(pos, state);
            if (entities.has(key(pos))) entity.method_11014(new class_11368(entities.getAsJsonObject(key(pos))));
            blockEntities.put(pos, entity);
        });
        for (JsonElement element : root.getAsJsonArray("ticks")) {
            JsonObject entry = element.getAsJsonObject();
            ticks.put(new Tick(pos(entry.get("pos").getAsString()), class_2680.parse(entry.get("block").getAsString()).method_26204()),
                    server.method_3780() + entry.get("delay").getAsInt());
        }
    }

    private static String key(class_2338 pos) {
        return pos.x() + " " + pos.y() + " " + pos.z();
    }

    private static class_2338 pos(String key) {
        String[] xyz = key.split(" ");
        return new class_2338(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
    }
}
