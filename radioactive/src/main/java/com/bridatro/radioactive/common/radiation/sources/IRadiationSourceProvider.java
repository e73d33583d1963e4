package com.bridatro.radioactive.common.radiation.sources;

import net.minecraft.world.entity.player.Player;

/**
 * Single-method interface, so providers can be given as lambdas.
 */
@FunctionalInterface
public interface IRadiationSourceProvider {
    /**
     * Calculates the radiation dose for a given player.
     *
     * @param player The player to calculate radiation for.
     * @return The combined radiation dose from this source type.
     */
    float getRadiation(Player player);
}
