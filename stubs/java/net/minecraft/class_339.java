// Stand-in for Minecraft's ClickableWidget (class_339): a widget with a text of its own.
package net.minecraft;

public abstract class class_339 {
    protected class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    abstract void render(class_332 context);
}
