/*
 * Creates the mod's single network channel and registers each packet type on it with its encoder,
 * decoder and handler. register must run before any packet is sent. Its call order fixes each
 * packet's numeric id, so both sides must register the same list in the same order.
 */
package com.bridatro.biohazardchanges.common.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * The channel is named biohazardchanges:main, and client and server accept each other only
	 * when both version strings equal "1"; changing the string cuts off peers that still use the
	 * old one.
	 */
	public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(ResourceLocation.m_214293_("biohazardchanges", "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

	public static void register() {
		// Ids are handed out from 0 in call order: the visual effect packet gets 0, the search
		// packet 4, the refresh packet 5 and the preference packet 6. Inserting a registration
		// shifts every later id.
		int id = 0;

		INSTANCE.registerMessage(id++, PlayVFXPacket.class, PlayVFXPacket::encode, PlayVFXPacket::decode, PlayVFXPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		INSTANCE.registerMessage(id++, TriggerServerEventPacket.class, TriggerServerEventPacket::encode, TriggerServerEventPacket::decode, TriggerServerEventPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		// No direction is given for this and the next packet, so neither is limited to one
		// direction.
		INSTANCE.registerMessage(id++, S2CSpawnParticlesPacket.class, S2CSpawnParticlesPacket::encode, S2CSpawnParticlesPacket::decode, S2CSpawnParticlesPacket::handle);
		INSTANCE.registerMessage(id++, C2SShieldBashPacket.class, C2SShieldBashPacket::encode, C2SShieldBashPacket::decode, C2SShieldBashPacket::handle);
		INSTANCE.registerMessage(id++, C2SConsoleSearchPacket.class, C2SConsoleSearchPacket::encode, C2SConsoleSearchPacket::decode, C2SConsoleSearchPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		INSTANCE.registerMessage(id++, C2SConsoleRefreshLinkPacket.class, C2SConsoleRefreshLinkPacket::encode, C2SConsoleRefreshLinkPacket::decode, C2SConsoleRefreshLinkPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		INSTANCE.registerMessage(id++, C2SConsoleSetPreferencePacket.class, C2SConsoleSetPreferencePacket::encode, C2SConsoleSetPreferencePacket::decode, C2SConsoleSetPreferencePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
	}
}
