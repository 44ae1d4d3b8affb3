// Stand-in for Minecraft's Item (class_1792) and its Settings (class_1793).
package net.minecraft;

public class class_1792 implements class_1935 {
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        key = settings.key;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** Item.Settings. */
    public static class class_1793 {
        class_5321<class_1792> key;
        boolean blockTranslationKey;

        public class_1793 method_63686(class_5321<class_1792> registryKey) {
            key = registryKey;
            return this;
        }

        public class_1793 method_63685() {
            blockTranslationKey = true;
            return this;
        }
    }
}
