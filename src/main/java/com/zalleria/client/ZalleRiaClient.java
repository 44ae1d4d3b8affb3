package com.zalleria.client;

import com.zalleria.TransmitterPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class ZalleRiaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // the server sends a transmitter's settings when it is used; open the editor for them
        ClientPlayNetworking.registerGlobalReceiver(TransmitterPayload.ID,
                (payload, context) -> context.client().method_1507(new TransmitterScreen(payload)));
    }
}
