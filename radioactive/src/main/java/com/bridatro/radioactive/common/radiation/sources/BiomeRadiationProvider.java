/*
 * Returns RadiationRegistry's biome radiation for the player's m_9236_() and m_20183_(). If
 * SafeChunkRegistryAPI marks the player's chunk as safe, it returns zero without asking the
 * registry.
 */
package com.bridatro.radioactive.common.radiation.sources;

import com.bridatro.radioactive.common.radiation.RadiationRegistry;
import com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistryAPI;

import net.minecraft.world.entity.player.Player;

public class BiomeRadiationProvider implements IRadiationSourceProvider {
    @Override
    public float getRadiation(Player player) {
        if (SafeChunkRegistryAPI.isSafe(player.m_9236_(), player.m_146902_()))
            return 0F;
        return RadiationRegistry.getBiomeRadiation(player.m_9236_(), player.m_20183_());
    }
}
