// Stand-in for Minecraft's PacketCodecs (class_9135).
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class class_9135 {
    /**
     * Two-byte length via writeUTF; Minecraft's string codec writes a VarInt length.
     */
    public static final class_9139<class_9129, String> field_48554 = class_9139.of(DataOutputStream::writeUTF, in -> in.readUTF());
    public static final class_9139<class_9129, Integer> field_49675 = class_9139.of(DataOutputStream::writeInt, DataInputStream::readInt);
    public static final class_9139<class_9129, Boolean> field_48547 = class_9139.of(DataOutputStream::writeBoolean, DataInputStream::readBoolean);

    private class_9135() {}
}
