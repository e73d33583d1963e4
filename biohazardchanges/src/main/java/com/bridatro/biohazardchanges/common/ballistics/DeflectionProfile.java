/*
 * Holds the chances, cone widths, speed range, blunt fractions and per-damage rates that
 * BallisticsResolver reads when it rolls an outcome. interpolateByDurability derives a worn copy
 * by blending each field from a scaled worn value at durability 0 to the stored value at 1.
 * sampleSpeedMultiplier draws a uniform multiplier between the min and max fields.
 */
package com.bridatro.biohazardchanges.common.ballistics;

import net.minecraft.util.RandomSource;

/**
 * Per-item deflection characteristics for ballistic interactions.
 * All angles are in radians unless noted.
 */
public record DeflectionProfile(
        float baseDeflectChance,
        float baseRicochetChance,
        float baseSpallChance,
        float deflectConeRad,
        float ricochetConeRad,
        float spallConeRad,
        int spallCount,
        float minSpeedMul,
        float maxSpeedMul,
        float bluntFracDeflect,
        float bluntFracRicochet,
        float bluntFracSpall,
        float knockbackPerDamage,
        float durabilityPerDamage
) {
    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    /**
     * Returns a new profile interpolated by durability (1.0 = pristine, 0.0 = broken).
     */
    public DeflectionProfile interpolateByDurability(float durabilityFraction) {
        // Out-of-range fractions are clamped, so 1.5 behaves like 1 and -0.2 like 0.
        float t = clamp01(durabilityFraction);
        // Pristine is stronger/more deflective: raise deflect/ricochet slight, reduce spall, tighten cones
        float deflect = lerp(baseDeflectChance * 0.4f, baseDeflectChance, t);
        float ricochet = lerp(baseRicochetChance * 0.7f, baseRicochetChance, t);
        // Spall is the one chance that grows as durability falls: with base 0.1 and t = 0.5,
        // lerp(0.16, 0.1, 0.5) gives 0.13, while deflect 0.6 at the same t gives lerp(0.24, 0.6,
        // 0.5) = 0.42.
        float spall = lerp(baseSpallChance * 1.6f, baseSpallChance, t);

        float deflectCone = lerp(deflectConeRad * 1.4f, deflectConeRad, t);
        float ricochetCone = lerp(ricochetConeRad * 1.25f, ricochetConeRad, t);
        float spallCone = lerp(spallConeRad * 1.1f, spallConeRad, t);

        float minMul = lerp(minSpeedMul * 0.9f, minSpeedMul, t);
        float maxMul = lerp(maxSpeedMul * 0.9f, maxSpeedMul, t);

        float bluntDeflect = lerp(bluntFracDeflect * 1.2f, bluntFracDeflect, t);
        float bluntRicochet = lerp(bluntFracRicochet * 1.2f, bluntFracRicochet, t);
        float bluntSpall = lerp(bluntFracSpall * 1.3f, bluntFracSpall, t);

        // Copied unchanged; it is the only float field not scaled by durability, and spallCount is
        // likewise passed through as is.
        float knockbackPD = knockbackPerDamage;
        float duraPD = lerp(durabilityPerDamage * 1.2f, durabilityPerDamage, t);

        return new DeflectionProfile(
                deflect, ricochet, spall,
                deflectCone, ricochetCone, spallCone, spallCount,
                minMul, maxMul,
                bluntDeflect, bluntRicochet, bluntSpall,
                knockbackPD, duraPD
        );
    }

    public float sampleSpeedMultiplier(RandomSource rng) {
        // Uniform draw between the bounds: with min 0.5, max 0.9 and a roll of 0.25 the result is
        // 0.5 + 0.4 * 0.25 = 0.6.
        return lerp(minSpeedMul, maxSpeedMul, rng.m_188501_());
    }
}
