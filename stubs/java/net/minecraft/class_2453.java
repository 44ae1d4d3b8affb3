// Stand-in for Minecraft's RedstoneLampBlock (class_2453): lights when it receives redstone power, goes out 4 ticks after it stops.
package net.minecraft;

public class class_2453 extends class_2248 {
    public static final class_2746 field_11413 = class_2741.field_12548;

    public class_2453(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11413);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564().method_11657(field_11413, ctx.method_8045().method_49803(ctx.method_8037()));
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_9904 wireOrientation, boolean notify) {
        boolean lit = state.method_11654(field_11413);
        // This stub has no client-side check, unlike the game's lamp, which reacts only on the
        // server world.
        if (lit == world.method_49803(pos)) return;
        if (lit) world.method_64310(pos, this, 4);
        else world.method_8652(pos, state.method_28493(field_11413), 2);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (state.method_11654(field_11413) && !world.method_49803(pos)) world.method_8652(pos, state.method_28493(field_11413), 2);
    }
}
