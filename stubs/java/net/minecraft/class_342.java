// Stand-in for Minecraft's TextFieldWidget (class_342): a text, its cap and its filter, typed into key by key.
package net.minecraft;

import java.util.function.Predicate;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private Predicate<String> predicate = text -> true;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(text);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        // The cut text here must pass the filter or is dropped; Minecraft truncates without
        // testing the filter.
        if (text.length() > maxLength) method_1852(text.substring(0, maxLength));
    }

    public void method_1890(Predicate<String> predicate) {
        this.predicate = predicate;
    }

    public void method_1852(String text) {
        if (!predicate.test(text)) return;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = this.text.length();
    }

    public String method_1882() {
        return text;
    }

    /** One typed key: kept only where the text still fits the cap and the filter. */
    void type(char key) {
        String typed = text.substring(0, cursor) + key + text.substring(cursor);
        if (typed.length() > maxLength || !predicate.test(typed)) return;
        text = typed;
        cursor++;
    }

    /** Backspace: the character before the cursor, where the filter takes what is left. */
    void erase() {
        if (cursor == 0) return;
        String erased = text.substring(0, cursor - 1) + text.substring(cursor);
        if (!predicate.test(erased)) return;
        text = erased;
        cursor--;
    }

    @Override
    void render(class_332 context) {
        context.lines.add("[field] \"" + text + "\"");
    }
}
