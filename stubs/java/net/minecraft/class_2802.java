// Stand-in for Minecraft's ChunkManager (class_2802): the stand-in world keeps every chunk loaded.
package net.minecraft;

public class class_2802 {
    public boolean method_12123(int chunkX, int chunkZ) {
        return true;
    }
}
