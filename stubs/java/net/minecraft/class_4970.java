// Stand-in for Minecraft's AbstractBlock (class_4970) and its Settings (class_2251).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** AbstractBlock.Settings. */
    public static class class_2251 {
        boolean collidable = true, opaque = true;
        /** The stand-in's plain vanilla blocks take their properties and tags from here. */
        final List<class_2769<?>> properties = new ArrayList<>();
        final List<class_6862<class_2248>> tags = new ArrayList<>();

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_9634() {
            collidable = false;
            opaque = false;
            return this;
        }

        /** Nothing is mined, heard or looked up by key in the stand-in, so strength, sounds and key change nothing. */
        public class_2251 method_9618() { return this; }

        public class_2251 method_22488() {
            opaque = false;
            return this;
        }

        public class_2251 method_9632(float strength) { return this; }

        public class_2251 method_9626(class_2498 group) { return this; }

        public class_2251 method_63500(class_5321<class_2248> registryKey) { return this; }

        class_2251 properties(class_2769<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        class_2251 tagged(class_6862<class_2248> tag) {
            tags.add(tag);
            return this;
        }
    }
}
