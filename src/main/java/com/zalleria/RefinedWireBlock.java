/*
 * A floor wire block whose placement, removal, scheduled ticks and neighbour updates all funnel
 * into RefinedNet.updateNetwork, which floods the connected wires and writes POWERED and the arm
 * flags back onto each one. The block itself only declares the nine boolean properties, a fixed
 * one-pixel outline and the support rule; it never sets power or arms directly. Removal defers its
 * work to scheduled ticks on the wires it touched, so those neighbours recompute after this cell
 * is gone.
 */
package com.zalleria;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9904;

/**
 * A redstone-wire-style block carrying the refined signal: one {@code POWERED}
 * state is flooded to the whole connected refined network. The arm shape is
 * cosmetic — {@code NORTH/EAST/SOUTH/WEST} say which cardinals connect (on the
 * wire's layer or stepped), and {@code *_UP} say which of those climb a step.
 */
public class RefinedWireBlock extends class_2248 {

    public static final MapCodec<RefinedWireBlock> CODEC = method_54094(RefinedWireBlock::new);

    /**
     * These four constants reuse shared vanilla boolean properties, while the four climb flags
     * below are new properties created by name.
     */
    public static final class_2746 POWERED = class_2741.field_12484;
    public static final class_2746 NORTH = class_2741.field_12489;
    public static final class_2746 EAST = class_2741.field_12487;
    public static final class_2746 SOUTH = class_2741.field_12540;
    public static final class_2746 WEST = class_2741.field_12527;
    /** Which connected arms climb a step (cosmetic geometry). */
    public static final class_2746 NORTH_UP = class_2746.method_11825("north_up");
    public static final class_2746 EAST_UP = class_2746.method_11825("east_up");
    public static final class_2746 SOUTH_UP = class_2746.method_11825("south_up");
    public static final class_2746 WEST_UP = class_2746.method_11825("west_up");

    /** 1 px-thin floor slab. */
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 1, 16);

    public RefinedWireBlock(class_4970.class_2251 settings) {
        super(settings);
        // Every property starts false, so a fresh wire reads as unpowered with no arms until the
        // first updateNetwork pass rewrites it.
        this.method_9590(this.method_9595().method_11664()
                .method_11657(POWERED, false)
                .method_11657(NORTH, false).method_11657(EAST, false).method_11657(SOUTH, false).method_11657(WEST, false)
                .method_11657(NORTH_UP, false).method_11657(EAST_UP, false).method_11657(SOUTH_UP, false).method_11657(WEST_UP, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(POWERED, NORTH, EAST, SOUTH, WEST, NORTH_UP, EAST_UP, SOUTH_UP, WEST_UP);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        class_2680 bs = world.method_8320(below);
        // The same support test as RefinedNet.canRunOnTop: a sturdy top face on the block below,
        // or that one specific block.
        return bs.method_26206(world, below, class_2350.field_11036) || bs.method_27852(class_2246.field_10312);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        // Runs only when the previous state was a different block, so rewrites of an existing
        // wire, such as updateNetwork's own state writes, don't start another pass.
        if (!oldState.method_27852(this) && world instanceof class_3218 sw) RefinedNet.updateNetwork(sw, pos);
    }

    @Override
    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
        // Each wire neighbour gets a tick one game tick later, and the tick handler below reruns
        // updateNetwork from it, so networks split by this change are each recomputed.
        for (class_2338 n : RefinedNet.wireNeighbors(world, pos)) world.method_64310(n, this, 1);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        RefinedNet.updateNetwork(world, pos);
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_9904 wireOrientation, boolean notify) {
        if (world instanceof class_3218 sw) {
            // A wire that has lost its support is broken with drops instead of being recomputed.
            if (!state.method_26184(world, pos)) {
                sw.method_22352(pos, true);
                return;
            }
            RefinedNet.updateNetwork(sw, pos);
        }
    }

}
