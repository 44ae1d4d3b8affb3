// Stand-in for Minecraft's WireOrientation (class_9904), passed along with neighbour updates; the stand-in passes none.
package net.minecraft;

public class class_9904 {
}
