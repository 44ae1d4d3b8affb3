// Stand-in for Minecraft's BlockEntityType (class_2591): the type a block entity is made with; the blocks make their own.
package net.minecraft;

public final class class_2591<T extends class_2586> {
}
