// Stand-in for Minecraft's SoundEvents (class_3417).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14762 = class_3414.of("block.comparator.click");
    public static final class_3414 field_17265 = class_3414.of("block.bell.use");
    public static final class_3414 field_14664 = class_3414.of("block.wooden_door.open");
    public static final class_3414 field_14541 = class_3414.of("block.wooden_door.close");
    /**
     * This stub makes a plain sound event, while the game holds the harp sound as a registry entry
     * reference.
     */
    public static final class_3414 field_15114 = class_3414.of("block.note_block.harp");

    private class_3417() {}
}
