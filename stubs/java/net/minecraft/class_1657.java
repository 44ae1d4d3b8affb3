// Stand-in for Minecraft's PlayerEntity (class_1657): where the player stands, and the messages shown to it.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1657 {
    protected final MinecraftServer server;
    class_3218 world;
    double x, y, z;

    protected class_1657(MinecraftServer server, class_3218 world) {
        this.server = server;
        this.world = world;
        x = 0.5;
        y = 1;
        z = 0.5;
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * Prints the message to the console instead of sending it to a client.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        server.print((overlay ? "[actionbar] " : "[chat] ") + message);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
