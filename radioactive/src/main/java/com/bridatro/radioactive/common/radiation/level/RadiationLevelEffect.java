/*
 * One effect entry of a radiation level, read by Gson: an effect name, amplifier and duration,
 * particle and ambient flags, an apply-once flag and a chance. The field initializers supply the
 * defaults for keys missing from the JSON: particles shown, not ambient, not apply-once, and a
 * chance of 1.0.
 */
package com.bridatro.radioactive.common.radiation.level;

import com.google.gson.annotations.SerializedName;

public class RadiationLevelEffect {
    @SerializedName("name")
    private String name;

    @SerializedName("amplifier")
    private int amplifier;

    @SerializedName("duration")
    private int duration;

    @SerializedName("show_particles")
    private boolean showParticles = true;

    @SerializedName("is_ambient")
    private boolean isAmbient = false;

    @SerializedName("apply_once")
    private boolean applyOnce = false;

    @SerializedName("chance")
    private float chance = 1.0f;

    public String getName() {
        return name;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public int getDuration() {
        return duration;
    }

    public boolean showParticles() {
        return showParticles;
    }

    public boolean isAmbient() {
        return isAmbient;
    }

    public boolean isApplyOnce() {
        return applyOnce;
    }

    public float getChance() {
        return chance;
    }
}
