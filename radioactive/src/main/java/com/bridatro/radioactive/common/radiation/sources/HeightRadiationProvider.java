/*
 * Returns a dose that grows linearly with how far playerY lies below the configured safe altitude,
 * and 0 when height radiation is disabled or playerY is at or above that altitude.
 */
package com.bridatro.radioactive.common.radiation.sources;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;

import net.minecraft.world.entity.player.Player;

public class HeightRadiationProvider implements IRadiationSourceProvider {
    @Override
    public float getRadiation(Player player) {
        if (!RadioactiveCommonConfigs.HEIGHT_RADIATION_ENABLED.get()) {
            return 0.0f;
        }

        int playerY = player.m_20183_().m_123342_();
        int safeAltitude = RadioactiveCommonConfigs.HEIGHT_RADIATION_SAFE_ALTITUDE.get();

        if (playerY >= safeAltitude) {
            return 0.0f;
        }

        // A safe altitude of 0 and playerY of -20 at 0.05 per block give 20 × 0.05 = 1.0.
        float depth = safeAltitude - playerY;
        return depth * RadioactiveCommonConfigs.HEIGHT_RADIATION_PER_BLOCK.get().floatValue();
    }
}
