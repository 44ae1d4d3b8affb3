// Stand-in for Minecraft's BlockEntity (class_2586): data kept beside a block and saved with the world.
package net.minecraft;

import com.google.gson.JsonObject;

public class class_2586 {
    /**
     * Keeps nothing here, unlike Minecraft, which stores type, pos and state.
     */
    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {}

    /** The stand-in writes every block entity when the world is saved, so there is nothing to mark. */
    public void method_5431() {}

    protected void method_11014(class_11368 view) {}

    protected void method_11007(class_11372 view) {}

    JsonObject save() {
        JsonObject data = new JsonObject();
        method_11007(new class_11372(data));
        return data;
    }
}
