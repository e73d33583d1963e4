/*
 * Immutable result of one ballistic interaction, built only through the five static factories
 * because the constructor is private. Deflect and ricochet carry a direction and a sampled speed
 * multiplier. Spall carries a fragment count and a cone angle. Penetrate and none carry no
 * direction and a multiplier of 1.
 */
package com.bridatro.biohazardchanges.common.ballistics;

import net.minecraft.world.phys.Vec3;

/**
 * Outcome of a ballistic interaction with a Deflection Material.
 *
 */
public class BallisticOutcome {
    public enum Type { NONE, DEFLECT, RICOCHET, PENETRATE, SPALL }

    public final Type type;
    public final Vec3 outgoingDirection; // null for penetrate, spall and none
    public final double outgoingSpeedMultiplier; // 0 for spall, 1 for penetrate, product for deflect/ricochet
    /**
     * Nonzero only for SPALL, and the same holds for the cone angle below; every other factory
     * passes 0 for both.
     */
    public final int spallCount;
    public final float spallConeAngleRad;

    private BallisticOutcome(Type type, Vec3 outgoingDirection, double outgoingSpeedMultiplier, int spallCount, float spallConeAngleRad) {
        this.type = type;
        this.outgoingDirection = outgoingDirection;
        this.outgoingSpeedMultiplier = outgoingSpeedMultiplier;
        this.spallCount = spallCount;
        this.spallConeAngleRad = spallConeAngleRad;
    }

    public static BallisticOutcome deflect(Vec3 dir, double speedMul) {
        return new BallisticOutcome(Type.DEFLECT, dir, speedMul, 0, 0f);
    }

    public static BallisticOutcome ricochet(Vec3 dir, double speedMul) {
        return new BallisticOutcome(Type.RICOCHET, dir, speedMul, 0, 0f);
    }

    public static BallisticOutcome penetrate() {
        return new BallisticOutcome(Type.PENETRATE, null, 1.0, 0, 0f);
    }

    public static BallisticOutcome spall(int count, float coneAngleRad) {
        return new BallisticOutcome(Type.SPALL, null, 0.0, count, coneAngleRad);
    }

    public static BallisticOutcome none() {
        return new BallisticOutcome(Type.NONE, null, 1.0, 0, 0f);
    }
}
