/*
 * Runs a block that sends or receives a redstone level over a numeric id, re-checking itself
 * through a scheduled tick that reschedules itself every POLL ticks. Using the block on the server
 * sends that player a TransmitterPayload with the position, dimension id, frequency and mode, for
 * editing on the client. On each tick a transmitter claims its id in TransmitterRegistry and
 * publishes its input, while a receiver reads the registry and stores the value as its block
 * entity's output. The ACTIVE and REFINED flags and that stored output decide what weak power the
 * block reports to neighbours.
 */
package com.zalleria;

import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class TransmitterBlock extends class_2248 implements class_2343 {
    public static final MapCodec<TransmitterBlock> CODEC = method_54094(TransmitterBlock::new);

    public static final class_2746 RECEIVE = class_2746.method_11825("receive");
    public static final class_2746 ACTIVE = class_2746.method_11825("active");
    public static final class_2746 REFINED = class_2746.method_11825("refined");

    /**
     * Delay in ticks between re-checks; it must stay under the registry's 10-tick signal age
     * limit, or receivers would read 0 between publishes.
     */
    private static final int POLL = 2;

    /**
     * Union of a full-width base 3 pixels high, a 12 by 4 by 12 body on top and a thin 2 by 7 by 2
     * post off-centre, in 1/16-block units.
     */
    private static final class_265 SHAPE = class_259.method_17786(
            class_2248.method_9541(0, 0, 0, 16, 3, 16),
            class_2248.method_9541(2, 3, 2, 14, 7, 14),
            class_2248.method_9541(10, 7, 7, 12, 14, 9));

    public TransmitterBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664()
                .method_11657(RECEIVE, false)
                .method_11657(ACTIVE, false)
                .method_11657(REFINED, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(RECEIVE, ACTIVE, REFINED);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TransmitterBlockEntity(pos, state);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        // Starts the tick loop only when the block is newly placed, so the state changes that the
        // tick itself makes do not start it again.
        if (!oldState.method_27852(this)) {
            world.method_64310(pos, this, POLL);
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Sends the editor payload only on the server, to a server player, and only when the
        // transmitter's block entity is present.
        if (world instanceof class_3218 serverWorld && player instanceof class_3222 serverPlayer
                && world.method_8321(pos) instanceof TransmitterBlockEntity blockEntity)
            ServerPlayNetworking.send(serverPlayer, new TransmitterPayload(
                    pos, serverWorld.method_27983().method_29177().toString(),
                    blockEntity.getFrequency(), state.method_11654(RECEIVE)));
        return class_1269.field_5812;
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Rescheduled before any early return, so the loop keeps running even when the block
        // entity is missing.
        world.method_64310(pos, this, POLL);
        if (!(world.method_8321(pos) instanceof TransmitterBlockEntity blockEntity)) // should exist
            return;

        boolean refined = RefinedNet.detectRefined(world, pos);
        boolean receive = state.method_11654(RECEIVE);
        int id = blockEntity.getFrequency();

        int value = 0;
        // A negative id, such as the default -1, does nothing, so the value stays 0.
        if (id >= 0)
            if (!receive) {
                // transmit: claim the id on every poll and publish only while holding it
                if (TransmitterRegistry.claim(world, id, pos)) {
                    // Refined wiring collapses the input to 1 or 0; otherwise the value is the
                    // power level reported by world.method_49804.
                    value = refined
                            ? RefinedNet.refinedInput(world, pos) ? 1 : 0
                            : world.method_49804(pos);
                    // A failed claim leaves the value at 0, so a second transmitter on an id that
                    // is already held shows as inactive and publishes nothing.
                    TransmitterRegistry.publish(world, id, pos, value, refined);
                }
            } else
                value = TransmitterRegistry.receive(world, id, pos, refined);

        // only a receiver emits the received value
        int newOutput = receive ? value : 0;
        // The output lives in the block entity, so it can change while the block state stays the
        // same.
        boolean outputChanged = blockEntity.getOutput() != newOutput;
        // ACTIVE follows the value in both modes, so a transmitter also lights while it publishes
        // a level above 0.
        class_2680 ns = state.method_11657(ACTIVE, value > 0).method_11657(REFINED, refined);
        if (outputChanged) {
            blockEntity.setOutput(newOutput);
            blockEntity.method_5431();
        }
        // Neighbours are updated whenever the output changes, even when neither flag did, so they
        // ask for the weak power again.
        if (ns != state || outputChanged) {
            world.method_8652(pos, ns, 3);
            world.method_8452(pos, this, null);
        }
    }

    @Override
    protected boolean method_9506(class_2680 state) {
        // Only a receiver that is not on refined wiring acts as a power source.
        return state.method_11654(RECEIVE) && !state.method_11654(REFINED);
    }

    @Override
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Transmitters and refined receivers always report 0, whatever output is stored.
        if (!state.method_11654(RECEIVE) || state.method_11654(REFINED))
            return 0;
        return world.method_8321(pos) instanceof TransmitterBlockEntity blockEntity
                ? blockEntity.getOutput() : 0;
    }
}
