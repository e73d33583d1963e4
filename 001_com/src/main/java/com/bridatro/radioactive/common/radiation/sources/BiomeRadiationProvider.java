package com.bridatro.radioactive.common.radiation.sources;

import com.bridatro.radioactive.common.radiation.RadiationRegistry;
import com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistryAPI;

import net.minecraft.world.entity.player.Player;

public class BiomeRadiationProvider implements IRadiationSourceProvider {
    @Override
    public float getRadiation(Player player) {
        // Safe chunks block biome radiation entirely.
        if (SafeChunkRegistryAPI.isSafe(player.m_9236_(), player.m_146902_()))
            return 0F;
        // Biomes with no registry key contribute 0.
        return player.m_9236_().m_204166_(player.m_20183_()).m_203543_().map(key -> RadiationRegistry.getBiomeRadiation(key.m_135782_())).orElse(0F);
    }
}
