/*
 * Sets up the mod's single Forge SimpleChannel and gives every packet type a numeric
 * discriminator, along with its encoder, decoder and handler. Both sides build INSTANCE with the
 * same version string. Both sides need register to run in the same order, so that a discriminator
 * written by one side names the same packet type on the other. Senders elsewhere go through
 * INSTANCE, and each packet type's handler runs when its discriminator arrives.
 */
package com.bridatro.biohazardchanges.common.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler
{
    /**
     * Both acceptance predicates below compare this by exact string equality, so a peer reporting
     * any other version, even "1.0", is refused by client and server alike.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Built during class initialisation. The two predicates are the client-side and server-side
     * acceptance tests, and both use PROTOCOL_VERSION.equals(v), which returns false for a null v
     * rather than throwing.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        ResourceLocation.m_214293_("biohazardchanges", "main"),
        () -> PROTOCOL_VERSION,
        v -> PROTOCOL_VERSION.equals(v),
        v -> PROTOCOL_VERSION.equals(v)
    );

    public static void register()
    {
        // Discriminators come only from call order. The first registration gets 0 and each later
        // one gets the next value, so PlayVFXPacket is 0, TriggerServerEventPacket is 1 and
        // S2CUpdateMapPermissionPacket, the twelfth, is 11. Inserting, removing or reordering a
        // call shifts every id after it, which is why such a change belongs with a new
        // PROTOCOL_VERSION.
        int id = 0;
        // Optional.of(direction) limits this message to travel from server to client; the
        // TriggerServerEvent and console registrations use PLAY_TO_SERVER in the same way.
        INSTANCE.registerMessage(id++, PlayVFXPacket.class,
                PlayVFXPacket::encode,
                PlayVFXPacket::decode,
                PlayVFXPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(id++, TriggerServerEventPacket.class,
                TriggerServerEventPacket::encode,
                TriggerServerEventPacket::decode,
                TriggerServerEventPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER));

        // This registration and the next use the overload without a direction, so unlike the rest
        // the channel does not tie them to one travel direction.
        INSTANCE.registerMessage(id++,
                S2CSpawnParticlesPacket.class,
                S2CSpawnParticlesPacket::encode,
                S2CSpawnParticlesPacket::decode,
                S2CSpawnParticlesPacket::handle
        );

        INSTANCE.registerMessage(id++,
                C2SShieldBashPacket.class,
                C2SShieldBashPacket::encode,
                C2SShieldBashPacket::decode,
                C2SShieldBashPacket::handle
        );

        INSTANCE.registerMessage(id++,
                C2SConsoleSearchPacket.class,
                C2SConsoleSearchPacket::encode,
                C2SConsoleSearchPacket::decode,
                C2SConsoleSearchPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        INSTANCE.registerMessage(id++,
                C2SConsoleRefreshLinkPacket.class,
                C2SConsoleRefreshLinkPacket::encode,
                C2SConsoleRefreshLinkPacket::decode,
                C2SConsoleRefreshLinkPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        INSTANCE.registerMessage(id++,
                C2SConsoleSetPreferencePacket.class,
                C2SConsoleSetPreferencePacket::encode,
                C2SConsoleSetPreferencePacket::decode,
                C2SConsoleSetPreferencePacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        INSTANCE.registerMessage(id++,
                C2SConsoleSetSelectedIndexPacket.class,
                C2SConsoleSetSelectedIndexPacket::encode,
                C2SConsoleSetSelectedIndexPacket::decode,
                C2SConsoleSetSelectedIndexPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        INSTANCE.registerMessage(id++,
                C2SConsoleSyncPacket.class,
                C2SConsoleSyncPacket::encode,
                C2SConsoleSyncPacket::decode,
                C2SConsoleSyncPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        INSTANCE.registerMessage(id++,
                C2SConsoleSetModulePacket.class,
                C2SConsoleSetModulePacket::encode,
                C2SConsoleSetModulePacket::decode,
                C2SConsoleSetModulePacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        // Ids 10 and 11 go to the two client-bound sync packets below, whose handlers update
        // client-side state on the game thread.
        INSTANCE.registerMessage(id++,
                com.bridatro.biohazardchanges.common.network.S2CSyncLocatorTargetsPacket.class,
                com.bridatro.biohazardchanges.common.network.S2CSyncLocatorTargetsPacket::encode,
                com.bridatro.biohazardchanges.common.network.S2CSyncLocatorTargetsPacket::decode,
                com.bridatro.biohazardchanges.common.network.S2CSyncLocatorTargetsPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        INSTANCE.registerMessage(id++,
                com.bridatro.biohazardchanges.common.network.S2CUpdateMapPermissionPacket.class,
                com.bridatro.biohazardchanges.common.network.S2CUpdateMapPermissionPacket::encode,
                com.bridatro.biohazardchanges.common.network.S2CUpdateMapPermissionPacket::decode,
                com.bridatro.biohazardchanges.common.network.S2CUpdateMapPermissionPacket::handle,
                java.util.Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }

}
