/*
 * Adds three terms: a distance term from the coordinates m_20185_ and m_20189_, a sun term that
 * peaks at tick 6000 of each 24000-tick cycle, and a flat amount while m_21023_ reports
 * TOXIC_PARTICLES. A chunk that SafeChunkRegistryAPI marks safe zeroes all three.
 */
package com.bridatro.radioactive.common.radiation.sources;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistryAPI;
import com.bridatro.radioactive.common.registries.RadEffects;

import net.minecraft.world.entity.player.Player;

public class MiscRadiationProvider implements IRadiationSourceProvider {
    @Override
    public float getRadiation(Player player) {
        if (SafeChunkRegistryAPI.isSafe(player.m_9236_(), player.m_146902_())) {
            return 0.0f;
        }
        return distanceRadiation(player) + sunRadiation(player) + fogRadiation(player);
    }

    private float distanceRadiation(Player player) {
        // A threshold of 1000, a distance of 1500 and 0.01 per block give (1500 - 1000) × 0.01 =
        // 5.0.
        double d = Math.hypot(player.m_20185_(), player.m_20189_());
        double threshold = RadioactiveCommonConfigs.DISTANCE_RADIATION_THRESHOLD.get();
        if (d <= threshold) {
            return 0.0f;
        }
        float perBlock = RadioactiveCommonConfigs.RADIATION_PER_BLOCK_DISTANCE.get().floatValue();
        return (float) (d - threshold) * perBlock;
    }

    private float sunRadiation(Player player) {
        if (!RadioactiveCommonConfigs.SUN_RADIATION.get()) {
            return 0.0f;
        }
        // Both m_46461_ and m_45527_ must hold at the player's position, or no sun dose applies.
        if (player.m_9236_().m_46461_() && player.m_9236_().m_45527_(player.m_20183_())) {
            long t = player.m_9236_().m_46468_() % 24000;
            // The factor forms a triangle over the first 12000 ticks: t = 3000 gives 0.5, t = 6000
            // gives the full peak rate, and any t of 12000 or more gives 0.
            float sunFactor = t < 12000 ? 1f - Math.abs(t - 6000) / 6000f : 0f;
            return RadioactiveCommonConfigs.SUN_RADIATION_PEAK_RATE.get().floatValue() * sunFactor;
        }
        return 0.0f;
    }

    private float fogRadiation(Player player) {
        return player.m_21023_(RadEffects.TOXIC_PARTICLES.get()) ? RadioactiveCommonConfigs.FOG_RADIATION_AMOUNT.get().floatValue() : 0.0f;
    }
}
