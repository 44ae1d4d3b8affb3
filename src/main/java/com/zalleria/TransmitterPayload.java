/*
 * Carries a transmitter's position, dimension id as text, frequency and mode between server and
 * client: the server sends it to open the editor, and the client sends it back with the edited id
 * and mode. The same ID and CODEC serve both directions.
 */
package com.zalleria;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TransmitterPayload(class_2338 pos, String dim, int id, boolean receive)
        implements class_8710 {
    public static final class_8710.class_9154<TransmitterPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("zalleria", "transmitter"));
    /**
     * Encodes the four fields in the order pos, dim, id, receive, and the constructor reference
     * receives them in that order, so reordering the record components means changing both.
     */
    public static final class_9139<class_9129, TransmitterPayload> CODEC =
            class_9139.method_56905(class_2338.field_48404, TransmitterPayload::pos,
                    class_9135.field_48554, TransmitterPayload::dim,
                    class_9135.field_49675, TransmitterPayload::id,
                    class_9135.field_48547, TransmitterPayload::receive,
                    TransmitterPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
