package com.bridatro.radioactive.common.events;

import com.bridatro.radioactive.common.commands.RadiationCommands;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers commands and the data reload listener on the Forge game bus.
 */
@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeEvents {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        RadiationCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // Each data reload builds a new registry listener, so radiation values follow datapack
        // changes.
        event.addListener(new RadiationRegistry());

    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // A player's death event fires on the server only, and the sound manager only exists on
        // the client, so the server tells the player's client to stop the sound.
        if (event.getEntity() instanceof ServerPlayer player) {
            // Stop the ringing sound when the player dies
            player.f_8906_.m_9829_(
                    new ClientboundStopSoundPacket(new ResourceLocation("radioactive", "ringing"), SoundSource.PLAYERS));
        }
    }

}
