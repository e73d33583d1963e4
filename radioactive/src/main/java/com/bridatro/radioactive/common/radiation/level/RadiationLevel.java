/*
 * Holds the data for one radiation level, filled by Gson from a level JSON file. It gives the
 * threshold at which the level starts, its damage, how often it ticks, the commands to run,
 * attribute modifiers, effects and whether effects from lower levels stack. After parsing, the
 * registry sets the transient id to the resource location the file was loaded from.
 */
package com.bridatro.radioactive.common.radiation.level;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class RadiationLevel {
    /**
     * This is null when the JSON leaves it out, and so are the three lists below. Their getters
     * return the stored values without substituting defaults.
     */
    @SerializedName("radiationDamage")
    private RadiationDamage radiationDamage;

    /**
     * The registry sorts levels by this number and picks the highest one that a radiation value
     * reaches or passes, using >=.
     */
    @SerializedName("radiationThreshold")
    private int radiationThreshold;

    @SerializedName("tickRate")
    private int tickRate;

    @SerializedName("stackEffectsFromLowerLevels")
    private boolean stackEffectsFromLowerLevels = false;

    @SerializedName("executeCommands")
    private List<String> executeCommands;

    @SerializedName("radiationAttributeModification")
    private List<RadiationAttributeModifier> radiationAttributeModification;

    @SerializedName("radiationEffects")
    private List<RadiationLevelEffect> radiationEffects;

    /**
     * Not read from JSON. RadiationLevelRegistry.apply sets it to the resource location of the
     * level's file.
     */
    private transient ResourceLocation id;

    public RadiationDamage getRadiationDamage() {
        return radiationDamage;
    }

    public int getRadiationThreshold() {
        return radiationThreshold;
    }

    public int getTickRate() {
        // A tickRate of zero, a negative one or a missing one falls back to 20.
        return tickRate > 0 ? tickRate : 20;
    }

    public boolean isStackEffectsFromLowerLevels() {
        return stackEffectsFromLowerLevels;
    }

    public List<String> getExecuteCommands() {
        return executeCommands;
    }

    public List<RadiationAttributeModifier> getRadiationAttributeModification() {
        return radiationAttributeModification;
    }

    public List<RadiationLevelEffect> getRadiationEffects() {
        return radiationEffects;
    }

    public void setId(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }
}
