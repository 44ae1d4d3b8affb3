/*
 * Inverts a signal taken from the block behind and stores the result in POWERED, working either
 * with vanilla redstone or with refined signals. Placement and every neighbour change schedule a
 * tick DELAY ticks later. That tick first settles MODE from what touches the back and front, then
 * reads the input in that system and stores its negation. In VANILLA mode the block is a redstone
 * source that gives 15 to the block in front while POWERED. In the other modes POWERED stays block
 * state only and no redstone power is emitted.
 */
package com.zalleria;

import com.mojang.serialization.MapCodec;

import java.util.Locale;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2457;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3542;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9904;

/**
 * Inverts the back input onto the front side. Whether it reads and drives vanilla redstone or
 * refined signals is set by MODE, which is picked from what the block touches.
 */
public class InverterBlock extends class_2248 {
    public static final MapCodec<InverterBlock> CODEC = InverterBlock.method_54094(InverterBlock::new);

    /**
     * Signal system the inverter works with; NONE until one is detected on the back or front.
     */
    public enum Mode implements class_3542 {
        /**
         * The lower-case names become the block-state values of the mode property.
         */
        NONE, REFINED, VANILLA;
        @Override
        public String method_15434() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2746 POWERED = class_2741.field_12484;
    /**
     * Cached choice of signal system, kept in the block state and checked again by each tick.
     */
    public static final class_2754<Mode> MODE = class_2754.method_11850("mode", Mode.class);

    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 2, 16);
    private static final int DELAY = 2;

    public InverterBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.method_9595().method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(POWERED, false)
                .method_11657(MODE, Mode.NONE));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, POWERED, MODE);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return this.method_9564().method_11657(FACING, ctx.method_8042());
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return world.method_8320(below).method_26206(world, below, class_2350.field_11036);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        if (!oldState.method_27852(this)) {
            // A freshly placed inverter is ticked once, so its output is worked out without
            // waiting for a neighbour change.
            world.method_64310(pos, this, DELAY);
        }
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_9904 wireOrientation, boolean notify) {
        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }
        // Support is gone: the block is broken with drops and no tick is scheduled.
        if (!state.method_26184(world, pos)) {
            serverWorld.method_22352(pos, true);
            return;
        }
        // Every neighbour change reschedules; both mode and output are settled in the tick.
        world.method_64310(pos, this, DELAY);
    }

    /**
     * Decides whether a neighbour counts as a refined part: a transmitter goes by its REFINED
     * property, and any other block goes by RefinedNet.connectsRefined for the given direction
     * from this block toward it.
     */
    private static boolean refinedPart(class_2680 s, class_2350 toward) {
        if (s.method_27852(ModBlocks.TRANSMITTER)) {
            return s.method_11654(TransmitterBlock.REFINED);
        }
        return RefinedNet.connectsRefined(s, toward);
    }

    /** Mode of this block from what touches its back and front; a stored mode is kept while it still fits. */
    private static Mode resolveMode(class_1937 world, class_2338 pos, class_2680 state, class_2350 facing) {
        // The back is the input side and the front is the output side.
        class_2338 back = pos.method_10093(facing.method_10153());
        class_2338 front = pos.method_10093(facing);
        class_2680 backState = world.method_8320(back);
        class_2680 frontState = world.method_8320(front);
        // what could this via block attach to on either face (may carry no signal yet)?
        boolean vanilla = backState.method_26219() || frontState.method_26219()
                || world.method_49808(back, facing.method_10153()) > 0;
        // Each direction passed points from this block toward that neighbour.
        boolean refined = RefinedNet.isWire(backState) || RefinedNet.isWire(frontState)
                || refinedPart(backState, facing.method_10153()) || refinedPart(frontState, facing);
        Mode mode = state.method_11654(MODE);
        // keep the cached mode only while it still fits what the block touches; else fall through
        if (mode == Mode.VANILLA && !vanilla) {
            mode = Mode.NONE;
        }
        if (mode == Mode.REFINED && !refined) {
            mode = Mode.NONE;
        }
        if (mode == Mode.NONE) {
            // With both systems present and no mode kept, VANILLA wins. Example: cached REFINED,
            // the refined wire is removed and a torch sits behind; refined is now false, so the
            // mode drops to NONE and is picked again as VANILLA. Had the wire stayed, REFINED
            // would be kept.
            mode = vanilla ? Mode.VANILLA : refined ? Mode.REFINED : Mode.NONE;
        }
        return mode;
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        class_2350 facing = state.method_11654(FACING);
        Mode mode = resolveMode(world, pos, state, facing);
        if (mode != state.method_11654(MODE)) {
            // Reassigning state makes the POWERED write below carry the new MODE; writing from the
            // old state would put the old mode back.
            state = state.method_11657(MODE, mode);
            world.method_8652(pos, state, 3);
        }
        class_2338 back = pos.method_10093(facing.method_10153());
        boolean input;
        if (mode == Mode.VANILLA) {
            int power = world.method_49808(back, facing.method_10153());
            class_2680 backState = world.method_8320(back);
            if (backState.method_27852(class_2246.field_10091)) {
                power = Math.max(power, backState.method_11654(class_2457.field_11432));
            }
            // Any level from 1 to 15 counts as on, unlike the converter's threshold of 8.
            input = power > 0;
        } else {
            // NONE takes this branch as well, reading through RefinedNet.emits.
            input = RefinedNet.emits(world, back, facing);
        }
        // The output is the negation of the input, for example no power behind gives POWERED true.
        boolean output = !input;
        if (state.method_11654(POWERED) != output) {
            world.method_8652(pos, state.method_11657(POWERED, output), 3);
            if (mode == Mode.VANILLA) {
                // Only vanilla output needs the front block updated explicitly; in the other modes
                // the notification from the state write is all that is sent.
                world.method_8452(pos.method_10093(facing), this, null);
            }
        }
    }

    // only an inverter in vanilla mode is a redstone source
    @Override
    protected boolean method_9506(class_2680 state) {
        return state.method_11654(MODE) == Mode.VANILLA;
    }

    @Override
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Gives 15 only in VANILLA mode while POWERED, and only to the query made by the block in
        // front (direction opposite FACING).
        return state.method_11654(POWERED) && state.method_11654(MODE) == Mode.VANILLA
                && direction == state.method_11654(FACING).method_10153() ? 15 : 0;
    }

    @Override
    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Strong power equals weak power, so the front block is strongly powered.
        return method_9524(state, world, pos, direction);
    }
}
