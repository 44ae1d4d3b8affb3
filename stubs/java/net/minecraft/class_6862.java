// Stand-in for Minecraft's TagKey (class_6862): a named group of entries.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_6862<T> {
    /**
     * Holds its own entries; Minecraft's TagKey holds only a registry and id.
     */
    final Set<T> entries = new HashSet<>();
}
