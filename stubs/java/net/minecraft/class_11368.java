// Stand-in for Minecraft's ReadView (class_11368): saved block entity data being read.
package net.minecraft;

import com.google.gson.JsonObject;

public final class class_11368 {
    private final JsonObject data;

    class_11368(JsonObject data) {
        this.data = data;
    }

    public int method_71424(String key, int fallback) {
        return data.has(key) ? data.get(key).getAsInt() : fallback;
    }
}
