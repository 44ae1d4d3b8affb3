// Stand-in for Minecraft's Properties (class_2741): the shared block state properties.
package net.minecraft;

import java.util.List;

public final class class_2741 {
    /**
     * North, east, south, west here; Minecraft orders these north, south, west, east, which
     * cycling follows.
     */
    public static final class_2754<class_2350> field_12481 = new class_2754<>("facing",
            List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039));
    public static final class_2746 field_12484 = class_2746.method_11825("powered");
    public static final class_2746 field_12489 = class_2746.method_11825("north");
    public static final class_2746 field_12487 = class_2746.method_11825("east");
    public static final class_2746 field_12540 = class_2746.method_11825("south");
    public static final class_2746 field_12527 = class_2746.method_11825("west");
    public static final class_2758 field_12511 = class_2758.method_11867("power", 0, 15);
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
    public static final class_2746 field_12537 = class_2746.method_11825("open");
    public static final class_2754<class_2756> field_12533 = class_2754.method_11850("half", class_2756.class);

    private class_2741() {}
}
