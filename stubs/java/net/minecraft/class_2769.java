// Stand-in for Minecraft's Property (class_2769): a named block state property and the values it takes.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    String name(Object value) {
        return value instanceof class_3542 named ? named.method_15434() : value.toString();
    }

    /** The value with that name, or null. */
    T parse(String text) {
        // Null when nothing matches, unlike Minecraft's parse, which gives an empty Optional.
        return values.stream().filter(v -> name(v).equals(text)).findFirst().orElse(null);
    }
}
