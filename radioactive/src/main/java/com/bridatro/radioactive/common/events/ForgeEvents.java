package com.bridatro.radioactive.common.events;

import com.bridatro.radioactive.common.commands.RadiationCommands;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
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
        // The death event is also seen by the client-side level, and the sound manager only exists
        // there, so the check on the level's client-side flag must come first.
        if (event.getEntity() instanceof Player && event.getEntity().m_9236_().m_5776_()) {
            // Stop the ringing sound when the player dies
            Minecraft.m_91087_().m_91106_()
                    .m_120386_(new ResourceLocation("radioactive", "ringing"), SoundSource.PLAYERS);
        }
    }

}
