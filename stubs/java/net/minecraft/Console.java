// Stand-in for the game's console: one command a line, played as the one player; gives back what the game shows.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.server.MinecraftServer;

public final class Console implements Function<String, String> {
    private final MinecraftServer server;
    private final class_310 client;

    /** Calls the mod's entrypoints, then starts the server on the world folder. */
    public Console(Path world, List<String> main, List<String> clientEntrypoints) throws ReflectiveOperationException, IOException {
        Class.forName(class_2246.class.getName());
        server = new MinecraftServer(world);
        client = new class_310(server);
        for (String name : main) ((ModInitializer) Class.forName(name).getConstructor().newInstance()).onInitialize();
        for (String name : clientEntrypoints)
            ((ClientModInitializer) Class.forName(name).getConstructor().newInstance()).onInitializeClient();
        server.start();
    }

    @Override
    public String apply(String line) {
        String[] args = line.trim().split("\\s+");
        try {
            run(args, line.trim());
        } catch (RuntimeException e) {
            server.print("Error: " + e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server.drain();
    }

    private void run(String[] args, String line) throws IOException {
        switch (args[0]) {
            // Without a sixth argument the placement faces field_11043; in the game the facing
            // comes from the way the player looks.
            case "place" -> place(pos(args), args[4], args.length > 5 ? direction(args[5]) : class_2350.field_11043);
            case "setblock" -> world().method_8652(pos(args), class_2680.parse(args[4]), 3);
            case "use" -> {
                class_2680 state = world().method_8320(pos(args));
                state.method_26204().method_55766(state, world(), pos(args), server.player(), new class_3965());
            }
            case "break" -> world().method_22352(pos(args), true);
            case "tick" -> {
                for (int i = args.length > 1 ? Integer.parseInt(args[1]) : 1; i > 0; i--)
                    if (client.screen == null || !client.screen.method_25421()) server.tick();
            }
            case "show" -> {
                class_2586 entity = world().method_8321(pos(args));
                server.print(world().method_8320(pos(args)) + (entity == null ? "" : " " + entity.save()));
            }
            case "tp" -> {
                class_3222 player = server.player();
                if (args.length > 4) player.world = server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_12829(args[4])));
                if (player.world == null) throw new IllegalArgumentException("Unknown world: " + args[4]);
                player.x = Integer.parseInt(args[1]) + 0.5;
                player.y = Integer.parseInt(args[2]);
                player.z = Integer.parseInt(args[3]) + 0.5;
            }
            case "screen" -> {
                class_332 context = new class_332();
                screen().method_25394(context, 0, 0, 0);
                server.print("[screen] " + screen().field_22785);
                context.lines.forEach(server::print);
            }
            case "type" -> line.substring(5).chars().forEach(key -> field().type((char) key));
            case "erase" -> {
                for (int i = Integer.parseInt(args[1]); i > 0; i--) field().erase();
            }
            case "click" -> screen().children.stream()
                    .filter(child -> child instanceof class_4185 && child.message.toString().startsWith(line.substring(6)))
                    .findFirst().map(child -> (class_4185) child)
                    .orElseThrow(() -> new IllegalArgumentException("No button " + line.substring(6))).press();
            case "esc" -> screen().method_25419();
            case "tab" -> {
                FabricItemGroupEntries entries = new FabricItemGroupEntries();
                ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_12829(args[1])))
                        .handlers().forEach(handler -> handler.modifyEntries(entries));
                entries.items().forEach(item -> server.print(String.valueOf(class_7923.field_41178.getId(item))));
            }
            case "stop" -> {
                world();
                server.stop();
            }
            case "start" -> {
                if (server.running()) throw new IllegalStateException("The server is running");
                server.start();
            }
            default -> server.print("Unknown command: " + args[0]);
        }
    }

    /** As the player places the block item: the block's placement state, only where it can stand. */
    private void place(class_2338 pos, String itemId, class_2350 facing) {
        class_2960 id = class_2960.method_12829(itemId);
        if (!(id != null && class_7923.field_41178.get(id) instanceof class_1747 item))
            throw new IllegalArgumentException("Unknown block item: " + itemId);
        class_2248 block = item.method_7711();
        class_2680 state = block.method_9605(new class_1750(world(), pos, facing));
        // Only air can take the block here, whereas the game also places into replaceable blocks
        // such as tall grass or water.
        if (state == null || !world().method_8320(pos).method_26215() || !state.method_26184(world(), pos)) {
            server.print("Cannot place " + itemId + " there");
            return;
        }
        world().method_8652(pos, state, 3);
        block.onPlaced(world(), pos, state);
    }

    private class_3218 world() {
        if (!server.running()) throw new IllegalStateException("The server is stopped");
        return server.player().world;
    }

    private class_437 screen() {
        if (client.screen == null) throw new IllegalStateException("No screen is open");
        return client.screen;
    }

    private class_342 field() {
        if (!(screen().focused instanceof class_342 field)) throw new IllegalStateException("No text field has focus");
        return field;
    }

    private static class_2338 pos(String[] args) {
        return new class_2338(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }

    private static class_2350 direction(String name) {
        for (class_2350 d : class_2350.class_2353.field_11062) if (d.method_15434().equals(name)) return d;
        throw new IllegalArgumentException("Not a facing: " + name);
    }
}
