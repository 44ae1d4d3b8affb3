/*
 * Follows each block's resource chain from the class path: its blockstate names a model, the model
 * names textures that must exist, its item file names a model that must parse, and the English
 * lang file must name the block.
 */
package com.zalleria;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Each block's client resources are there, parse, and name only files that are there. */
class ResourcesTest {
    private static InputStream open(String path) {
        InputStream in = ResourcesTest.class.getClassLoader().getResourceAsStream(path);
        // A missing resource fails here with its path as the message.
        assertNotNull(in, path);
        return in;
    }

    private static JsonObject json(String path) {
        return JsonParser.parseReader(new InputStreamReader(open(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** "zalleria:block/x" in a folder of assets/zalleria, with its ending. */
    private static String asset(String folder, String id, String ending) {
        // For example zalleria:block/inverter in models with .json gives
        // assets/zalleria/models/block/inverter.json.
        return "assets/zalleria/" + folder + "/" + id.substring("zalleria:".length()) + ending;
    }

    @Test
    void eachBlockHasItsStatesModelItemTextureAndName() {
        JsonObject names = json("assets/zalleria/lang/en_us.json");
        for (String block : new String[] {"refined_redstone", "inverter", "delayer", "converter", "transmitter"}) {
            String model = json("assets/zalleria/blockstates/" + block + ".json").getAsJsonObject("variants")
                    .getAsJsonObject("").get("model").getAsString();
            // Opening each texture is the check; a missing PNG fails inside open.
            json(asset("models", model, ".json")).getAsJsonObject("textures").entrySet()
                    .forEach(texture -> open(asset("textures", texture.getValue().getAsString(), ".png")));
            json(asset("models", json("assets/zalleria/items/" + block + ".json").getAsJsonObject("model").get("model").getAsString(), ".json"));
            assertTrue(names.has("block.zalleria." + block), block);
        }
    }
}
