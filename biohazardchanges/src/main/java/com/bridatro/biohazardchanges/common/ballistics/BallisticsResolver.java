package com.bridatro.biohazardchanges.common.ballistics;

import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Resolves ballistic interactions for a given incoming trajectory, contact normal, and a deflection profile.
 */
public final class BallisticsResolver {
    private BallisticsResolver() {}

    public static BallisticOutcome resolve(RandomSource rng, Vec3 incomingDirUnit, Vec3 surfaceNormalUnit, DeflectionProfile profile) {
        // Reflect direction across normal
        Vec3 reflection = incomingDirUnit.m_82546_(surfaceNormalUnit.m_82490_(2.0 * incomingDirUnit.m_82526_(surfaceNormalUnit))).m_82541_();

        // One roll is compared against cumulative thresholds, so the order deflect, ricochet,
        // spall matters. With chances 0.6, 0.2, 0.1 a roll of 0.75 ricochets and a roll of 0.95
        // penetrates.
        float roll = rng.m_188501_();
        float cDeflect = profile.baseDeflectChance();
        float cRicochet = cDeflect + profile.baseRicochetChance();
        // If the three chances sum to 1 or more, penetration can never happen; a sum above 1 also
        // cuts off the later bands.
        float cSpall = cRicochet + profile.baseSpallChance();

        if (roll < cDeflect) {
            // Deflect around the mirror direction
            Vec3 out = sampleConeAround(rng, reflection, profile.deflectConeRad());
            double speedMul = profile.sampleSpeedMultiplier(rng);
            return BallisticOutcome.deflect(out, speedMul);
        } else if (roll < cRicochet) {
            // Ricochet: wider cone, reduced energy
            Vec3 tangent = sampleConeAround(rng, reflection, profile.ricochetConeRad());
            // Ricochet keeps 85% of a sampled multiplier, so with a 0.5 to 0.9 range it leaves at
            // 0.425 to 0.765 of the incoming speed.
            double speedMul = profile.sampleSpeedMultiplier(rng) * 0.85;
            return BallisticOutcome.ricochet(tangent.m_82541_(), speedMul);
        } else if (roll < cSpall) {
            // Spall: burst into fragments
            return BallisticOutcome.spall(profile.spallCount(), profile.spallConeRad());
        } else {
            // Penetrate: pass through
            return BallisticOutcome.penetrate();
        }
    }

    /**
     * Samples a direction within a cone whose main axis is {@code axis} and maximum angle is {@code maxAngleRad}.
     */
    public static Vec3 sampleConeAround(RandomSource rng, Vec3 axis, float maxAngleRad) {
        Vec3 n = axis.m_82541_();
        // Build orthonormal basis (u, v, n)
        Vec3 u = Math.abs(n.f_82479_) > Math.abs(n.f_82481_) ? new Vec3(-n.f_82480_, n.f_82479_, 0) : new Vec3(0, -n.f_82481_, n.f_82480_);
        u = u.m_82541_();
        // The cross product of two orthogonal unit vectors is already unit length, so v needs no
        // normalising.
        Vec3 v = n.m_82537_(u);

        // Angle from the axis scales linearly with the roll; azimuth is uniform
        float angle = maxAngleRad * rng.m_188501_();
        float azimuth = (float) (rng.m_188500_() * Math.PI * 2.0);
        float sinA = (float) Math.sin(angle);
        float cosA = (float) Math.cos(angle);

        Vec3 radial = u.m_82490_(Math.cos(azimuth) * sinA).m_82549_(v.m_82490_(Math.sin(azimuth) * sinA));
        Vec3 dir = n.m_82490_(cosA).m_82549_(radial);
        return dir.m_82541_();
    }
}
