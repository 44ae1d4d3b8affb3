// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the stand-in game has, each with only the behaviour the mod meets.
package net.minecraft;

import java.util.function.Function;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", class_2248::new, settings().method_9634());
    public static final class_2248 field_10340 = register("stone", class_2248::new, settings());
    /**
     * The hopper, both torches, the daylight detector, target, tripwire hook, bell, trapdoor and
     * fence gate are created as plain class_2248 here, so none gets a behaviour of its own, such
     * as the power a redstone torch gives in the game.
     */
    public static final class_2248 field_10312 = register("hopper", class_2248::new, settings().method_22488());
    public static final class_2248 field_10091 = register("redstone_wire", class_2457::new, settings().method_9634());
    public static final class_2248 field_10002 = register("redstone_block", RedstoneBlock::new, settings().method_22488());
    public static final class_2248 field_10363 = register("lever", Lever::new,
            settings().method_9634().properties(class_2741.field_12484));
    public static final class_2248 field_10524 = register("redstone_lamp", class_2453::new, settings());
    public static final class_2248 field_10523 = register("redstone_torch", class_2248::new,
            settings().method_9634().properties(class_2741.field_12548));
    public static final class_2248 field_10301 = register("redstone_wall_torch", class_2248::new,
            settings().method_9634().properties(class_2741.field_12548));
    public static final class_2248 field_10429 = register("daylight_detector", class_2248::new,
            settings().method_22488().properties(class_2741.field_12511));
    public static final class_2248 field_22422 = register("target", class_2248::new, settings().properties(class_2741.field_12511));
    public static final class_2248 field_10348 = register("tripwire_hook", class_2248::new,
            settings().method_9634().properties(class_2741.field_12484));
    public static final class_2248 field_10179 = register("note_block", NoteBlock::new, settings());
    public static final class_2248 field_16332 = register("bell", class_2248::new, settings().method_22488());
    public static final class_2248 field_10149 = register("oak_door", Door::new, settings().method_22488()
            .properties(class_2741.field_12537, class_2741.field_12533).tagged(class_3481.field_15495));
    public static final class_2248 field_10137 = register("oak_trapdoor", class_2248::new,
            settings().method_22488().properties(class_2741.field_12537).tagged(class_3481.field_15487));
    public static final class_2248 field_10188 = register("oak_fence_gate", class_2248::new,
            settings().method_22488().properties(class_2741.field_12537).tagged(class_3481.field_25147));

    private class_2246() {}

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    /** Registers the block and a block item for it under minecraft:name. */
    private static class_2248 register(String name, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 settings) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_2248 block = class_2378.method_10230(class_7923.field_41175, id, factory.apply(settings));
        class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
        return block;
    }

    /** Weak power 15 to every side. */
    private static final class RedstoneBlock extends class_2248 {
        RedstoneBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected boolean method_9506(class_2680 state) {
            return true;
        }

        @Override
        protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
            return 15;
        }
    }

    /** Stands on the block below; using it toggles POWERED: weak 15 to every side and strong 15 into the block below. */
    private static final class Lever extends class_2248 {
        Lever(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
            // Only standing on a block's top face is allowed; the game's lever also mounts on
            // walls and ceilings.
            return world.method_8320(pos.method_10074()).method_26206(world, pos.method_10074(), class_2350.field_11036);
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
            world.method_8652(pos, state.method_28493(class_2741.field_12484), 3);
            world.method_8452(pos, this, null);
            world.method_8452(pos.method_10074(), this, null);
            return class_1269.field_5812;
        }

        @Override
        protected boolean method_9506(class_2680 state) {
            return true;
        }

        @Override
        protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
            return state.method_11654(class_2741.field_12484) ? 15 : 0;
        }

        @Override
        protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
            return direction == class_2350.field_11036 ? method_9524(state, world, pos, direction) : 0;
        }
    }

    /** Block event 0 plays a note. */
    private static final class NoteBlock extends class_2248 {
        NoteBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected void onSyncedBlockEvent(class_2680 state, class_1937 world, class_2338 pos, int type, int data) {
            // The sound and pitch are fixed here; the game picks them from the instrument and the
            // note in the state.
            if (type == 0) world.method_8396(null, pos, class_3417.field_15114, class_3419.field_15245, 3.0F, 1.0F);
        }
    }

    /** Two blocks high: placing puts the upper half too, and removing either half removes the other. */
    private static final class Door extends class_2248 {
        Door(class_4970.class_2251 settings) {
            super(settings);
            method_9590(method_9564().method_11657(class_2741.field_12533, class_2756.field_12607));
        }

        @Override
        protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
            // Only the space above is checked, and it must be air; the game's door also needs a
            // solid top face below and accepts any replaceable block above.
            return world.method_8320(pos.method_10084()).method_26215();
        }

        @Override
        protected void onPlaced(class_1937 world, class_2338 pos, class_2680 state) {
            world.method_8652(pos.method_10084(), state.method_11657(class_2741.field_12533, class_2756.field_12609), 3);
        }

        @Override
        protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
            class_2338 other = state.method_11654(class_2741.field_12533) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
            if (world.method_8320(other).method_27852(this)) world.method_8652(other, field_10124.method_9564(), 3);
        }
    }
}
