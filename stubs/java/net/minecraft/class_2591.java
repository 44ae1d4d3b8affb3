// Stand-in for Minecraft's BlockEntityType (class_2591): which blocks a block entity belongs to.
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> {
    final Set<class_2248> blocks;

    public class_2591(Set<class_2248> blocks) {
        this.blocks = blocks;
    }
}
