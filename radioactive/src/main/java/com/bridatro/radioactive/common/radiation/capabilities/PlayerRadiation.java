/*
 * Holds one entity's radiation level, exposure rate and resistance. It advances them on each tick
 * and saves them as three floats in NBT. Each tick first applies config-driven decay, then adds
 * exposure scaled down by resistance. Both steps write through setRadiation, so the config clamp
 * always applies to their results.
 */
package com.bridatro.radioactive.common.radiation.capabilities;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public class PlayerRadiation implements IRadiationCapability, INBTSerializable<CompoundTag> {
    private float radiation = 0f;
    private float exposureRate = 0f;
    private float resistance = 0f;

    @Override
    public float getRadiation() {
        return radiation;
    }

    @Override
    public void setRadiation(float radiation) {
        // Every write through this setter is clamped by the config, including the results of decay
        // and exposure.
        this.radiation = RadioactiveCommonConfigs.clampRadiation(radiation);
    }

    @Override
    public float getExposureRate() {
        return exposureRate;
    }

    @Override
    public void setExposureRate(float rate) {
        this.exposureRate = rate;
    }

    @Override
    public float getResistance() {
        return resistance;
    }

    @Override
    public void setResistance(float resistance) {
        // Resistance is kept within 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
        this.resistance = Math.min(1.0f, Math.max(0f, resistance));
    }

    @Override
    public void tick() {
        // Decay runs before exposure, so decay is computed from the level left by the previous
        // tick, before this tick's exposure is added.
        this.handleRadiationDecay();
        this.handleRadiationExposure();
    }

    private void handleRadiationDecay() {
        if (!RadioactiveCommonConfigs.ENABLE_RADIATION_DECAY.get() || this.radiation <= 0.0f) {
            return;
        }

        float minThreshold = RadioactiveCommonConfigs.MINIMUM_DECAY_THRESHOLD.get().floatValue();
        // A level at or below the minimum threshold is never decayed further.
        if (this.radiation <= minThreshold) {
            return;
        }

        float baseDecayRate = RadioactiveCommonConfigs.RADIATION_DECAY_RATE.get().floatValue();
        if (baseDecayRate <= 0.0f) {
            return;
        }

        float oldRadiation = this.radiation;
        float decayMultiplier = calculateDecayMultiplier(this.radiation);
        float adjustedDecayRate = baseDecayRate * decayMultiplier;

        float decayPerCall = adjustedDecayRate;
        // Decay can't push the level below the threshold. For example, at 10 with a base rate of
        // 0.5 and a multiplier of 2, the level drops to 9, but a threshold of 9.5 stops it at 9.5.
        float newRadiation = Math.max(minThreshold, this.radiation - decayPerCall);

        this.setRadiation(newRadiation);
    }

    private float calculateDecayMultiplier(float currentRadiation) {
        float highThreshold = RadioactiveCommonConfigs.DECAY_BOOST_THRESHOLD.get().floatValue();
        float lowThreshold = RadioactiveCommonConfigs.DECAY_REDUCTION_THRESHOLD.get().floatValue();

        // The high threshold is tested first, so if the two thresholds overlap, the high
        // multiplier wins; levels strictly between them use 1.
        if (currentRadiation >= highThreshold) {
            return RadioactiveCommonConfigs.HIGH_RADIATION_DECAY_MULTIPLIER.get().floatValue();
        } else if (currentRadiation <= lowThreshold) {
            return RadioactiveCommonConfigs.LOW_RADIATION_DECAY_MULTIPLIER.get().floatValue();
        }

        return 1.0f;
    }

    private void handleRadiationExposure() {
        if (this.exposureRate <= 0.0f) {return;}

        // Resistance removes a share of the exposure. A rate of 2 with resistance 0.25 adds 1.5,
        // and resistance 1 adds nothing.
        float effectiveExposure = this.exposureRate * (1.0f - this.resistance);
        float increase = effectiveExposure;

        if (increase > 0.0f) {
            float oldRadiation = this.radiation;
            this.setRadiation(this.radiation + increase);
        }
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("Radiation", this.radiation);
        tag.m_128350_("ExposureRate", this.exposureRate);
        tag.m_128350_("Resistance", this.resistance);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Loading assigns the fields directly, so stored values skip the radiation clamp and the 0
        // to 1 resistance clamp until the next setter call.
        this.radiation = nbt.m_128457_("Radiation");
        this.exposureRate = nbt.m_128457_("ExposureRate");
        this.resistance = nbt.m_128457_("Resistance");
    }
}
