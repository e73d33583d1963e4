/*
 * Fluent builder that collects DeflectionProfile fields, starting from defaults, and passes them
 * unchanged to the record in build(). Cone setters take degrees and store radians; every other
 * setter stores its argument as given, with no range checks. Each setter mutates and returns the
 * same builder, so reusing a builder after build() carries its earlier settings into the next
 * profile.
 */
package com.bridatro.biohazardchanges.common.ballistics;

/**
 * Builder for DeflectionProfile.
 * Usage in mods: DeflectionProfileBuilder.create()
 *   .chances(0.6f, 0.2f, 0.1f)
 *   .deflectConeDeg(20)
 *   .ricochetConeDeg(35)
 *   .spallConeDeg(30)
 *   .spallCount(6)
 *   .speedMultiplierRange(0.5f, 0.9f)
 *   .bluntFractions(0.05f, 0.10f, 0.15f)
 *   .knockbackPerDamage(0.02f)
 *   .durabilityPerDamage(0.4f)
 *   .build();
 */
public final class DeflectionProfileBuilder {
    /**
     * All three chances default to 0, so a profile built without chances() never passes any roll
     * threshold in BallisticsResolver and resolves every hit as a penetration.
     */
    private float baseDeflectChance = 0f;
    private float baseRicochetChance = 0f;
    private float baseSpallChance = 0f;

    /**
     * Default cones are stored already converted: 20 degrees becomes about 0.349 radians.
     */
    private float deflectConeRad = (float) Math.toRadians(20.0);
    private float ricochetConeRad = (float) Math.toRadians(35.0);
    private float spallConeRad = (float) Math.toRadians(30.0);

    private int spallCount = 6;

    /**
     * Default range gives speed multipliers between 0.5 and 0.9, before the resolver's extra 0.85
     * factor for ricochets.
     */
    private float minSpeedMul = 0.5f;
    private float maxSpeedMul = 0.9f;

    private float bluntFracDeflect = 0.05f;
    private float bluntFracRicochet = 0.10f;
    private float bluntFracSpall = 0.15f;

    private float knockbackPerDamage = 0.02f;
    private float durabilityPerDamage = 0.4f;

    public static DeflectionProfileBuilder create() {
        return new DeflectionProfileBuilder();
    }

    /**
     * BallisticsResolver stacks these into cumulative bands, so chances(0.6, 0.2, 0.1) deflects on
     * rolls below 0.6, ricochets below 0.8, spalls below 0.9 and penetrates otherwise.
     */
    public DeflectionProfileBuilder chances(float deflect, float ricochet, float spall) {
        this.baseDeflectChance = deflect;
        this.baseRicochetChance = ricochet;
        this.baseSpallChance = spall;
        return this;
    }

    public DeflectionProfileBuilder deflectConeDeg(float degrees) {
        this.deflectConeRad = (float) Math.toRadians(degrees);
        return this;
    }

    public DeflectionProfileBuilder ricochetConeDeg(float degrees) {
        this.ricochetConeRad = (float) Math.toRadians(degrees);
        return this;
    }

    public DeflectionProfileBuilder spallConeDeg(float degrees) {
        this.spallConeRad = (float) Math.toRadians(degrees);
        return this;
    }

    public DeflectionProfileBuilder spallCount(int count) {
        this.spallCount = count;
        return this;
    }

    /**
     * Only the lerp in sampleSpeedMultiplier reads these; if min is above max, the draw still
     * lands between the two values.
     */
    public DeflectionProfileBuilder speedMultiplierRange(float min, float max) {
        this.minSpeedMul = min;
        this.maxSpeedMul = max;
        return this;
    }

    public DeflectionProfileBuilder bluntFractions(float deflect, float ricochet, float spall) {
        this.bluntFracDeflect = deflect;
        this.bluntFracRicochet = ricochet;
        this.bluntFracSpall = spall;
        return this;
    }

    public DeflectionProfileBuilder knockbackPerDamage(float value) {
        this.knockbackPerDamage = value;
        return this;
    }

    public DeflectionProfileBuilder durabilityPerDamage(float value) {
        this.durabilityPerDamage = value;
        return this;
    }

    public DeflectionProfile build() {
        return new DeflectionProfile(
                baseDeflectChance,
                baseRicochetChance,
                baseSpallChance,
                deflectConeRad,
                ricochetConeRad,
                spallConeRad,
                spallCount,
                minSpeedMul,
                maxSpeedMul,
                bluntFracDeflect,
                bluntFracRicochet,
                bluntFracSpall,
                knockbackPerDamage,
                durabilityPerDamage
        );
    }
}
