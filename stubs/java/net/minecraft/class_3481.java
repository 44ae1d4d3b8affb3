// Stand-in for Minecraft's BlockTags (class_3481).
package net.minecraft;

public final class class_3481 {
    /**
     * These tags carry no id and hold only blocks that list them in their settings.
     */
    public static final class_6862<class_2248> field_15493 = new class_6862<>();
    public static final class_6862<class_2248> field_24076 = new class_6862<>();
    public static final class_6862<class_2248> field_15495 = new class_6862<>();
    public static final class_6862<class_2248> field_15487 = new class_6862<>();
    public static final class_6862<class_2248> field_25147 = new class_6862<>();

    private class_3481() {}
}
