/*
 * Appends med-deck tooltip lines for the local player: an infected or clear status line, then a
 * resistance percentage built from the infection chance after that player's modifiers are applied.
 */
package com.bridatro.biohazardchanges.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.smileycorp.hordes.config.InfectionConfig;
import net.smileycorp.hordes.infection.HordesInfection;
import net.smileycorp.hordes.infection.data.InfectionDataLoader;

public class ClientMedDeckTooltip {

    public static void addTooltip(List<Component> tooltip) {
        Player player = Minecraft.m_91087_().f_91074_;
        // Without a local player there is nothing to report, so the tooltip is left unchanged.
        if (player == null)
            return;

        // Health/Infection Status
        if (player.m_21023_(HordesInfection.INFECTED.get())) {
            tooltip.add(Component.m_237115_("tooltip.biohazardchanges.med_deck.status_infected")
                    .m_130940_(ChatFormatting.RED));
        } else {
            tooltip.add(Component.m_237115_("tooltip.biohazardchanges.med_deck.status_clear")
                    .m_130940_(ChatFormatting.GREEN));
        }

        // Resistance
        float baseChance = InfectionConfig.playerInfectChance.get().floatValue();
        // The base chance goes through the per-player modifiers; for example, a base of 0.75
        // changed to 0.5 shows as (1 - 0.5) * 100 = "50.0%" resistance.
        float finalChance = InfectionDataLoader.INSTANCE.getModifiedInfectChance(player, baseChance);

        // Resistance shown as a percentage: (1.0 - finalChance) * 100
        tooltip.add(
                Component.m_237110_("tooltip.biohazardchanges.med_deck.resistance",
                        String.format("%.1f%%", (1.0f - finalChance) * 100))
                        .m_130940_(ChatFormatting.GRAY));
    }
}
