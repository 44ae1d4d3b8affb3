// Stand-in for Minecraft's BlockHitResult (class_3965), where a block was used.
package net.minecraft;

/**
 * Carries no position or side, unlike Minecraft's BlockHitResult.
 */
public class class_3965 {
}
