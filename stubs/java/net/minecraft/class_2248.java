// Stand-in for Minecraft's Block (class_2248): a block's states and the behaviour the world calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public class class_2248 extends class_4970 implements class_1935 {
    private static final class_265 FULL_CUBE = method_9541(0, 0, 0, 16, 16, 16);

    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;
    class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        builder.properties.addAll(settings.properties);
        method_9515(builder);
        stateManager = new class_2689<>(class_2680.first(this, builder.properties));
        defaultState = stateManager.method_11664();
        // Each tag named in the settings gets this block added when the block is built; the game's
        // block tags are instead loaded from data packs.
        settings.tags.forEach(tag -> tag.entries.add(this));
    }

    public static <T extends class_2248> MapCodec<T> method_54094(Function<class_4970.class_2251, T> factory) {
        // This stub ignores the factory and returns an empty codec, whereas the game builds a map
        // codec that creates the block from its settings through the factory.
        return new MapCodec<>();
    }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(new double[] {x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16});
    }

    protected MapCodec<? extends class_2248> method_53969() {
        return method_54094(class_2248::new);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return FULL_CUBE;
    }

    public class_2680 method_9605(class_1750 ctx) {
        return defaultState;
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {}

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_9904 wireOrientation, boolean notify) {}

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}

    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {}

    protected boolean method_9506(class_2680 state) {
        return false;
    }

    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    /** A block event queued with addSyncedBlockEvent reaching the block at the end of a tick. */
    protected void onSyncedBlockEvent(class_2680 state, class_1937 world, class_2338 pos, int type, int data) {}

    /** After a player placed the block. */
    protected void onPlaced(class_1937 world, class_2338 pos, class_2680 state) {}

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return stateManager;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public class_1792 method_8389() {
        return item;
    }

    /** A full, opaque block that conducts redstone. */
    boolean solid() {
        return settings.opaque && settings.collidable;
    }

    @Override
    public String toString() {
        // This stub gives only the registry id, such as "minecraft:stone", while the game's Block
        // writes it inside "Block{...}".
        return String.valueOf(class_7923.field_41175.getId(this));
    }
}
