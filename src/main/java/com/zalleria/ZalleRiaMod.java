/*
 * Sets up the mod on both sides: registers the blocks, the transmitter config packet in both
 * directions with a server receiver, per-server loading of the transmitter and lamp-mode
 * registries, and the creative-tab entries. Packets from a client go to handleSet, which checks
 * the target before changing a transmitter's frequency and mode. A change in transmit mode must
 * first claim the ID in TransmitterRegistry, and the old ID is released only after that succeeds.
 */
package com.zalleria;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Common (server+client) entrypoint: registers blocks, the items carrying them,
 * and the transmitter config packet.
 */
public class ZalleRiaMod implements ModInitializer {

	public static final String MOD_ID = "zalleria";

	@Override
	public void onInitialize() {
		ModBlocks.init(); // block + item registration

		// Transmitter config packet, registered both ways; the server applies it.
		PayloadTypeRegistry.playS2C().register(TransmitterPayload.ID, TransmitterPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(TransmitterPayload.ID, TransmitterPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(TransmitterPayload.ID,
			(payload, context) -> handleSet(payload, context.player(), context.server()));

		// Cross-world transmitter + lamp-mode registries, scoped to the current server.
		ServerLifecycleEvents.SERVER_STARTED
			.register(server -> { TransmitterRegistry.load(server); LampModes.load(server); });
		// Unloading on stop keeps one server's registry data from carrying into the next server
		// started in the same process.
		ServerLifecycleEvents.SERVER_STOPPED
			.register(server -> { TransmitterRegistry.unload(); LampModes.unload(); });

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198).register(entries -> {
			entries.method_45421(ModBlocks.REFINED_WIRE);
			entries.method_45421(ModBlocks.INVERTER);
			entries.method_45421(ModBlocks.DELAYER);
			entries.method_45421(ModBlocks.CONVERTER);
			entries.method_45421(ModBlocks.TRANSMITTER);
		});
	}

	/** Validate and apply a Transmitter config change (server side). */
	private static void handleSet(TransmitterPayload p, class_3222 player, MinecraftServer server) {
		class_2960 dimId = class_2960.method_12829(p.dim());
		if (dimId == null) return;
		class_3218 world =
			server.method_3847(class_5321.method_29179(class_7924.field_41223, dimId));
		// The target dimension must be the one the sender is standing in.
		if (world == null || world != player.method_37908()) return;

		class_2338 pos = p.pos();
		// Squared distance from the block centre, so 64 limits edits to within 8 blocks.
		if (player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) > 64.0) return;
		class_2680 st = world.method_8320(pos);
		if (!st.method_27852(ModBlocks.TRANSMITTER)) return;
		if (!(world.method_8321(pos) instanceof TransmitterBlockEntity be)) return;

		int id = p.id();
		// IDs have at most eight digits and are shown zero-padded, so 42 appears as 00000042.
		if (id < 0 || id > 99_999_999) {
			player.method_7353(class_2561.method_43470("ID must be between 00000000 and 99999999"), true);
			return;
		}
		boolean receive = p.receive();
		int old = be.getFrequency();
		// Enforce ID uniqueness in transmit mode against other transmitters.
		if (!receive && !TransmitterRegistry.claim(world, id, pos)) {
			player.method_7353(class_2561.method_43470("ID " + String.format("%08d", id)
				+ " is already used by another transmitter"), true);
			return;
		}
		// A negative old frequency means none is held. The old ID is freed when switching to
		// receive or picking a new ID; re-saving the same ID in transmit mode keeps it.
		if (old >= 0 && (receive || old != id)) {
			TransmitterRegistry.release(world, old, pos);
		}
		be.setFrequency(id);
		be.method_5431();
		world.method_8652(pos, st.method_11657(TransmitterBlock.RECEIVE, receive), 3);
		// A tick is scheduled so the transmitter reacts to its new ID and mode one game tick
		// later.
		world.method_64310(pos, ModBlocks.TRANSMITTER, 1);
		player.method_7353(class_2561.method_43470("Transmitter set: ID "
			+ String.format("%08d", id) + " | mode: " + (receive ? "RECEIVE" : "TRANSMIT")), true);
	}
}
