// Stand-in for Minecraft's ShapeContext (class_3726), what a shape is asked for; the stand-in asks nothing of it.
package net.minecraft;

public interface class_3726 {
}
