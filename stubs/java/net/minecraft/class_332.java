// Stand-in for Minecraft's DrawContext (class_332): what is drawn, as lines of text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    final List<String> lines = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        lines.add("[text] " + text);
    }
}
