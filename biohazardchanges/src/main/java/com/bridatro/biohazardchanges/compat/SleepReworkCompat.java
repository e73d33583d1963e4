/*
 * Forge event handler for a player trying to sleep in a bed. On the server side, unless the bed
 * result is NOT_POSSIBLE_HERE, it calls m_9158_ on the player with the level's m_46472_ key, the
 * bed position and the player's m_146908_ value.
 */
package com.bridatro.biohazardchanges.compat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "biohazardchanges", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SleepReworkCompat {

    @SubscribeEvent
    public static void onSleepEvent(PlayerSleepInBedEvent event) {

        if (event.getEntity().m_9236_().m_5776_()) return;

        // Only ServerPlayer instances continue; the pattern binding gives access to m_9158_.
        if (event.getEntity() instanceof ServerPlayer player) {
            if (event.getResultStatus() != Player.BedSleepingProblem.NOT_POSSIBLE_HERE) {
                player.m_9158_(player.m_9236_().m_46472_(), event.getPos(), player.m_146908_(), false, true);
            }
        }
    }
}
