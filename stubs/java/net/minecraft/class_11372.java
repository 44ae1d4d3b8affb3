// Stand-in for Minecraft's WriteView (class_11372): block entity data being saved.
package net.minecraft;

import com.google.gson.JsonObject;

public final class class_11372 {
    private final JsonObject data;

    class_11372(JsonObject data) {
        this.data = data;
    }

    public void method_71465(String key, int value) {
        data.addProperty(key, value);
    }
}
