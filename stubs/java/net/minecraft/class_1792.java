// Stand-in for Minecraft's Item (class_1792) and its Settings (class_1793).
package net.minecraft;

public class class_1792 implements class_1935 {
    public class_1792(class_1793 settings) {}

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** Item.Settings; the stand-in shows item ids, not translated names, so neither setting changes anything. */
    public static class class_1793 {
        public class_1793 method_63686(class_5321<class_1792> registryKey) { return this; }

        public class_1793 method_63685() { return this; }
    }
}
