// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path, written "namespace:path".
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** The id in the text, or null when it is not a valid id; without a namespace it is "minecraft". */
    public static class_2960 method_12829(String text) {
        int colon = text.indexOf(':');
        // A leading colon gives null here; Minecraft reads it with the minecraft namespace.
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
