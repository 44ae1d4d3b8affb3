/*
 * Delays a refined on/off signal. It reads the refined input from the block behind and, DELAY × 2
 * ticks after a mismatch is seen, copies the input as it is at that moment into POWERED. Placement
 * and neighbour changes schedule a tick only when the input and POWERED differ. The tick reads the
 * input again instead of trusting the value seen when it was scheduled. The block overrides none
 * of the redstone power methods, so POWERED changes reach neighbours only through the block update
 * of the state write.
 */
package com.zalleria;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2758;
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
 * Reads the refined input at the back and copies it into POWERED after DELAY * 2 ticks.
 * Using the block cycles DELAY through 1-4.
 */
public class DelayerBlock extends class_2248 {
    public static final MapCodec<DelayerBlock> CODEC = DelayerBlock.method_54094(DelayerBlock::new);

    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2746 POWERED = class_2741.field_12484;
    /**
     * Delay setting from 1 to 4, counted in steps of two ticks.
     */
    public static final class_2758 DELAY = class_2758.method_11867("delay", 1, 4);

    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 2, 16);

    public DelayerBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.method_9595().method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(POWERED, false)
                .method_11657(DELAY, 1));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, POWERED, DELAY);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // FACING follows the player's horizontal facing, so the input is on the side nearest the
        // player.
        return this.method_9564().method_11657(FACING, ctx.method_8042());
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return world.method_8320(below).method_26206(world, below, class_2350.field_11036);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world instanceof class_3218 serverWorld) {
            // Cycles 1 to 2 to 3 to 4 and back to 1; for example 4 becomes 1, shown as "Delay: 1
            // (2 ticks)". A tick that is already pending keeps the delay it was scheduled with.
            class_2680 newState = state.method_28493(DELAY);
            serverWorld.method_8652(pos, newState, 3);
            serverWorld.method_8396(null, pos, class_3417.field_14762, class_3419.field_15245, 0.3F, 0.55F);
            player.method_7353(class_2561.method_43470("Delay: " + newState.method_11654(DELAY)
                    + " (" + newState.method_11654(DELAY) * 2 + " ticks)"), true);
        }
        return class_1269.field_5812;
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        // A newly placed delayer whose input already differs from its output is ticked as a
        // neighbour change would tick it; its own state changes do not trigger this.
        class_2350 facing = state.method_11654(FACING);
        if (!oldState.method_27852(this)
                && RefinedNet.emits(world, pos.method_10093(facing.method_10153()), facing) != state.method_11654(POWERED)) {
            world.method_64310(pos, this, state.method_11654(DELAY) * 2);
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
        class_2350 facing = state.method_11654(FACING);
        boolean input = RefinedNet.emits(world, pos.method_10093(facing.method_10153()), facing);
        // A tick is scheduled only on a mismatch, for example with DELAY 3 it runs 6 ticks later.
        // If the input flips back before then, the tick finds no difference, so a pulse shorter
        // than the delay is dropped.
        if (input != state.method_11654(POWERED)) {
            world.method_64310(pos, this, state.method_11654(DELAY) * 2);
        }
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        class_2350 facing = state.method_11654(FACING);
        // The input is read again at tick time, not taken from when the tick was scheduled.
        boolean input = RefinedNet.emits(world, pos.method_10093(facing.method_10153()), facing);
        if (input != state.method_11654(POWERED)) {
            // Flag 3 sends block updates to neighbours and syncs clients, which is how the new
            // output is announced.
            world.method_8652(pos, state.method_11657(POWERED, input), 3);
        }
    }

}
