/*
 * Converts between vanilla redstone and the refined signal through a thin plate: the block behind
 * the front face is the input and the block in front receives the output. Placement, neighbour
 * changes and use all schedule a tick DELAY ticks later. That tick reads the input, stores the
 * result in POWERED and updates the front neighbour. HEX_OUT picks the direction: false turns
 * redstone into a refined bit, true turns a refined signal into full redstone power, and only then
 * does the block act as a redstone source.
 */
package com.zalleria;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2457;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9904;

/**
 * Refined &lt;-&gt; vanilla boundary: the back takes a redstone or refined signal, the front emits
 * it in the other system. Redstone is re-emitted as refined 1 at 8+, 0 below.
 * HEX_OUT swaps the direction of the conversion.
 */
public class ConverterBlock extends class_2248 {
    public static final MapCodec<ConverterBlock> CODEC = ConverterBlock.method_54094(ConverterBlock::new);

    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2746 POWERED = class_2741.field_12484;
    /**
     * Custom boolean property: false reads redstone and yields a refined bit, true reads a refined
     * signal and drives redstone.
     */
    public static final class_2746 HEX_OUT = class_2746.method_11825("hex_out");

    /**
     * Full-width plate two pixels high, returned as the outline shape.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 2, 16);
    /**
     * Ticks to wait after placement, a neighbour change or use before the input is read again.
     */
    private static final int DELAY = 2;

    public ConverterBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.method_9595().method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(POWERED, false)
                .method_11657(HEX_OUT, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, POWERED, HEX_OUT);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // FACING follows the placing player's horizontal facing, so the input side, opposite
        // FACING, is the side nearest the player.
        return this.method_9564().method_11657(FACING, ctx.method_8042());
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        // Needs a solid full top face below; the neighbour update breaks the block once this check
        // fails.
        return world.method_8320(below).method_26206(world, below, class_2350.field_11036);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world instanceof class_3218 serverWorld) {
            // Flipping direction also clears POWERED, so an output computed in the old mode is
            // never emitted in the new one; the scheduled tick recomputes it.
            class_2680 newState = state.method_28493(HEX_OUT).method_11657(POWERED, false);
            serverWorld.method_8652(pos, newState, 3);
            // Updates around the front block at once, so anything reading the old output drops it
            // without waiting for the tick.
            serverWorld.method_8452(pos.method_10093(state.method_11654(FACING)), this, null);
            serverWorld.method_8396(null, pos, class_3417.field_14762, class_3419.field_15245, 0.3F, 0.55F);
            serverWorld.method_64310(pos, this, DELAY);

            // Action-bar message naming the direction now in force.
            player.method_7353(class_2561.method_43470(newState.method_11654(HEX_OUT)
                    ? "Converter: refined (0/1) -> redstone (0 / 15)"
                    : "Converter: redstone (0-15) -> refined (0-7 = 0, 8-15 = 1)"), true);
        }
        return class_1269.field_5812;
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        // Ticks only on fresh placement; this block's own state changes, such as POWERED toggling,
        // do not reschedule here.
        if (!oldState.method_27852(this)) {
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
        // Every neighbour change schedules a read; the tick itself decides whether the output
        // actually changes.
        world.method_64310(pos, this, DELAY);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        class_2350 facing = state.method_11654(FACING);
        // The input is one step opposite FACING; the output goes to the block one step along
        // FACING.
        class_2338 inPos = pos.method_10093(facing.method_10153());
        boolean want;
        if (!state.method_11654(HEX_OUT)) {
            // redstone -> refined: the stronger of the back's signal and a wire's own power level
            int power = world.method_49808(inPos, facing.method_10153());
            class_2680 inState = world.method_8320(inPos);
            if (inState.method_27852(class_2246.field_10091)) {
                // A wire can report less toward this block than its own level when it is not
                // shaped to point here, so the larger of the two values is taken.
                power = Math.max(power, inState.method_11654(class_2457.field_11432));
            }
            // Threshold example: power 7 gives false, and any value from 8 to 15 gives true.
            want = power >= 8;
        } else {
            // Refined to redstone: the refined net decides whether the back block emits toward
            // this block's facing.
            want = RefinedNet.emits(world, inPos, facing);
        }
        // The state is written and neighbours are updated only on a change, so a steady input
        // causes no block updates.
        if (state.method_11654(POWERED) != want) {
            world.method_8652(pos, state.method_11657(POWERED, want), 3);
            // Redstone readers in front are told to recompute, since their power comes from the
            // methods below.
            world.method_8452(pos.method_10093(facing), this, null);
        }
    }

    // front face is the only output: signals must not leak to the sides or back
    @Override
    protected boolean method_9506(class_2680 state) {
        return state.method_11654(HEX_OUT);
    }

    @Override
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Gives 15 only in refined-to-redstone mode while POWERED, and only when queried with the
        // direction opposite FACING, which is the query made by the block in front; every other
        // face and mode gets 0.
        return state.method_11654(POWERED) && state.method_11654(HEX_OUT)
                && direction == state.method_11654(FACING).method_10153() ? 15 : 0;
    }

    @Override
    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Strong power equals weak power, so the block in front is strongly powered and passes the
        // signal on to blocks beside it.
        return method_9524(state, world, pos, direction);
    }
}
