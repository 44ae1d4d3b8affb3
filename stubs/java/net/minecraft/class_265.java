// Stand-in for Minecraft's VoxelShape (class_265): boxes given in block units.
package net.minecraft;

import java.util.List;

public final class class_265 {
    final List<double[]> boxes;

    class_265(double[]... boxes) {
        this.boxes = List.of(boxes);
    }
}
