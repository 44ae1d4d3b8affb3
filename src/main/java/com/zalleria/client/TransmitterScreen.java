/*
 * Shows an editor opened from a server payload, with a text field for the id and a button that
 * toggles mode. Done sends a payload back with the same position and dimension and the new id and
 * mode, then closes the screen.
 */
package com.zalleria.client;

import com.zalleria.TransmitterPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class TransmitterScreen extends class_437 {
    private final TransmitterPayload data;
    /**
     * Local copy that the mode button flips; it is sent only when Done is pressed.
     */
    private boolean receive;
    private class_342 field;

    public TransmitterScreen(TransmitterPayload data) {
        super(class_2561.method_43470("Transmitter"));
        this.data = data;
        this.receive = data.receive();
    }

    private class_2561 modeText() {
        return class_2561.method_43470("Mode: " + (receive ? "RECEIVE" : "TRANSMIT"));
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        field = new class_342(this.field_22793, cx - 60, cy - 30, 120, 20, class_2561.method_43470("ID"));
        field.method_1880(8);
        // At most 8 digits, so 99999999 fits in an int; the zero-padded prefill such as 00000042
        // passes the filter, and Integer.parseInt reads it back as 42.
        field.method_1890(s -> s.matches("\\d*"));
        // id is zero-filled to 8
        field.method_1852(data.id() >= 0 ? String.format("%08d", data.id()) : "");
        method_37063(field);
        // Gives the id field initial focus.
        method_48265(field);

        method_37063(class_4185.method_46430(modeText(), b -> {
                    receive = !receive;
                    b.method_25355(modeText());
                })
                .method_46434(cx - 60, cy, 120, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> {
                    String s = field.method_1882();
                    // An empty field sends nothing, so a mode toggle made without an id is
                    // dropped.
                    if (!s.isEmpty())
                        ClientPlayNetworking.send(new TransmitterPayload(
                                data.pos(), data.dim(), Integer.parseInt(s), receive));
                    // Closes the screen whether or not a payload was sent.
                    method_25419();
                })
                .method_46434(cx - 60, cy + 30, 120, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_27534(field_22793,
                class_2561.method_43470("Transmitter ID (00000000 - 99999999)"),
                field_22789 / 2, field_22790 / 2 - 50, -1);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
