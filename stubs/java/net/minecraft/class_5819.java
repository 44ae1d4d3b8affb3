// Stand-in for Minecraft's Random (class_5819), the random source handed to scheduled ticks.
package net.minecraft;

/**
 * Gives no numbers, unlike Minecraft's Random.
 */
public interface class_5819 {
}
