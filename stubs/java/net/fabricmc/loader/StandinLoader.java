// Stand-in for Fabric Loader: reads fabric.mod.json, applies its Mixin configs with the real Mixin, calls the entrypoints and starts the stand-in game.
package net.fabricmc.loader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Defines the game's classes, the Fabric API stand-ins and the mod's classes itself, each passed through
 * the Mixin transformer; the loader, the Mixin service and the libraries come from the parent loader.
 */
public final class StandinLoader extends ClassLoader {
    /** Transformed once for the whole JVM, so that each game started here gets the same classes. */
    private static final Map<String, byte[]> TRANSFORMED = new ConcurrentHashMap<>();
    private static JsonObject mod;

    private StandinLoader() {
        super(StandinLoader.class.getClassLoader());
    }

    /**
     * Boots Mixin on the first call, then starts a game of its own on the world folder. The console it
     * gives back takes one command line and returns the lines that the game shows.
     */
    @SuppressWarnings("unchecked")
    public static synchronized Function<String, String> start(Path world) throws Exception {
        if (mod == null) {
            mod = JsonParser.parseReader(new InputStreamReader(
                    StandinLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            MixinBootstrap.init();
            // String entries only; Fabric Loader also accepts config objects.
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Client entrypoints always run and server ones never; Fabric Loader runs each only on
        // that side.
        return (Function<String, String>) new StandinLoader().loadClass("net.minecraft.Console")
                .getConstructor(Path.class, List.class, List.class)
                .newInstance(world, names(entrypoints.getAsJsonArray("main")), names(entrypoints.getAsJsonArray("client")));
    }

    private static List<String> names(JsonArray entrypoints) {
        List<String> names = new ArrayList<>();
        // String entries only; Fabric Loader also accepts adapter objects.
        if (entrypoints != null) entrypoints.forEach(name -> names.add(name.getAsString()));
        return names;
    }

    /** The start: the world folder is the first argument ("world" without one); commands come on standard input. */
    public static void main(String[] args) throws Exception {
        Function<String, String> console = start(Path.of(args.length > 0 ? args[0] : "world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) System.out.print(console.apply(line));
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        boolean game = name.startsWith("net.minecraft.") || name.startsWith("com.zalleria.") || name.startsWith("com.mojang.")
                || name.startsWith("net.fabricmc.") && !name.startsWith("net.fabricmc.loader.");
        if (!game) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            byte[] bytes = TRANSFORMED.computeIfAbsent(name, StandinMixinService::transform);
            if (bytes == null) throw new ClassNotFoundException(name);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
