/*
 * Holds a transmitter's frequency id and the redstone level it emits as a receiver, and saves both
 * with the block entity.
 */
package com.zalleria;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class TransmitterBlockEntity extends class_2586 {
    /**
     * -1 means no id is set; the block ignores any negative id.
     */
    private int frequency = -1;
    // redstone power currently emitted while receiving
    private int output = 0;

    public TransmitterBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.TRANSMITTER_BE, pos, state);
    }

    public int getFrequency() { return frequency; }
    public void setFrequency(int f) { this.frequency = f; }

    public int getOutput() { return output; }
    public void setOutput(int o) { this.output = o; }

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        // Missing keys fall back to the same defaults as the fields, so older saves load as an
        // unset, silent transmitter.
        frequency = view.method_71424("frequency", -1);
        output = view.method_71424("output", 0);
    }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        view.method_71465("frequency", frequency);
        view.method_71465("output", output);
    }
}
