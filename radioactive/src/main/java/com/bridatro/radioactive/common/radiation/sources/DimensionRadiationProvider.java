/*
 * Returns RadiationRegistry's radiation for the player's dimension. There is no safe-chunk check,
 * so this radiation also applies inside safe chunks.
 */
package com.bridatro.radioactive.common.radiation.sources;

import com.bridatro.radioactive.common.radiation.RadiationRegistry;

import net.minecraft.world.entity.player.Player;

public class DimensionRadiationProvider implements IRadiationSourceProvider {
    @Override
    public float getRadiation(Player player) {
        return RadiationRegistry.getDimensionRadiation(player.m_9236_().m_46472_().m_135782_());
    }
}
