// Stand-in for Minecraft's BlockPos (class_2338): a block position.
package net.minecraft;

import java.io.DataInput;

public record class_2338(int x, int y, int z) {
    public static final class_9139<class_9129, class_2338> field_48404 =
            class_9139.of((out, pos) -> out.writeLong(pos.method_10063()), in -> method_10092(in.readLong()));

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public class_2338 method_10093(class_2350 d) {
        return new class_2338(x + d.x, y + d.y, z + d.z);
    }

    public class_2338 method_10084() { return method_10093(class_2350.field_11036); }
    public class_2338 method_10074() { return method_10093(class_2350.field_11033); }
    public class_2338 method_10062() { return this; }

    /** 26 bits of x, 26 of z and 12 of y, as the game packs them. */
    public long method_10063() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public double method_10262(class_2338 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
