// Stand-in for Minecraft's BlockState (class_2680): one shared instance for each block and set of property values.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;
    /** Every state of the block made so far, by its values, so that equal values give the same state. */
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states;

    private class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values, Map<Map<class_2769<?>, Comparable<?>>, class_2680> states) {
        this.block = block;
        this.values = values;
        this.states = states;
        states.put(values, this);
    }

    /** The first state of a block: each property at its first value. */
    static class_2680 first(class_2248 block, List<class_2769<?>> properties) {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) values.put(property, property.values.get(0));
        return new class_2680(block, values, new HashMap<>());
    }

    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 other) { return block == other; }
    public boolean method_26164(class_6862<class_2248> tag) { return tag.entries.contains(block); }
    /**
     * Only the plain air block counts here; in the game, cave air and void air are air too.
     */
    public boolean method_26215() { return block == class_2246.field_10124; }
    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }
    public boolean method_26219() { return block.method_9506(this); }

    public boolean method_26184(class_4538 world, class_2338 pos) {
        return block.method_9558(this, world, pos);
    }

    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
        // The world, position and direction are ignored in this stub, which asks only the block's
        // opaque and collidable settings; the game checks the state's shape.
        return block.solid();
    }

    public boolean method_26212(class_1922 world, class_2338 pos) {
        // This uses the same settings check as the side test above rather than the game's
        // shape-based test.
        return block.solid();
    }

    public void method_26181(class_1937 world, class_2338 pos, class_2248 sourceBlock, class_9904 wireOrientation, boolean notify) {
        block.method_9612(this, world, pos, sourceBlock, wireOrientation, notify);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        return with(property, value);
    }

    public <T extends Comparable<T>> class_2680 method_28493(class_2769<T> property) {
        List<T> all = property.values;
        return with(property, all.get((all.indexOf(method_11654(property)) + 1) % all.size()));
    }

    private class_2680 with(class_2769<?> property, Object value) {
        if (!values.containsKey(property) || !property.values.contains(value))
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " on " + block);
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, (Comparable<?>) value);
        class_2680 state = states.get(changed);
        // This stub makes a state only on its first request, while the game builds every
        // combination of values when the block is made.
        return state != null ? state : new class_2680(block, changed, states);
    }

    /** A state written as the game's commands write it: "namespace:block[property=value,...]". */
    public static class_2680 parse(String text) {
        int bracket = text.indexOf('[');
        class_2960 id = class_2960.method_12829(bracket < 0 ? text : text.substring(0, bracket));
        class_2248 block = id == null ? null : class_7923.field_41175.get(id);
        if (block == null) throw new IllegalArgumentException("Unknown block: " + text);
        class_2680 state = block.method_9564();
        if (bracket < 0) return state;
        for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            String[] kv = pair.split("=", 2);
            class_2769<?> property = state.values.keySet().stream()
                    .filter(p -> p.getName().equals(kv[0])).findFirst().orElse(null);
            Object value = property == null || kv.length < 2 ? null : property.parse(kv[1]);
            if (value == null) throw new IllegalArgumentException("Unknown property or value: " + pair);
            state = state.with(property, value);
        }
        return state;
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "[", "]").setEmptyValue("");
        values.forEach((property, value) -> joiner.add(property.getName() + "=" + property.name(value)));
        return block + joiner.toString();
    }
}
