// Stand-in for Minecraft's RegistryByteBuf (class_9129): the bytes a payload is written into and read back from.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class class_9129 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    DataOutputStream writer() {
        return out;
    }

    /** Reads from the start of what was written. */
    DataInputStream reader() {
        // Bytes written after the first read are never read, unlike a Netty buffer.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }
}
