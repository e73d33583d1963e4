/*
 * Mutable description of one locatable structure target. It holds fixed numeric settings,
 * replaceable display texts, two enabled flags and a list of structure ids. The constructor seeds
 * that list with the target's own id, and addStructure keeps it free of duplicates.
 */
package com.bridatro.biohazardchanges.common.locate;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class LocatorTarget {
    private final ResourceLocation id;
    /**
     * Holds the target's own id first, then extra ids in insertion order. getStructures hands out
     * this list itself, so changes made through it bypass addStructure's duplicate check.
     */
    private final List<ResourceLocation> additionalStructures;
    private Component displayName;
    private Component subtitle;
    private Component description;
    private final int baseDuration;
    private final int startCost;
    private final int sustainCostPerTick;
    private final int defaultRadius;
    /**
     * Both flags start false in the constructor. enabled is the flag
     * LocatorTargetRegistry.getEnabledTargets filters on.
     */
    private boolean enabled;
    private boolean enabledOnStart;

    public LocatorTarget(ResourceLocation id, Component displayName, Component subtitle, Component description, int baseDuration, int startCost, int sustainCostPerTick, int defaultRadius) {
        this.id = id;
        this.displayName = displayName;
        this.subtitle = subtitle;
        this.description = description;
        this.baseDuration = baseDuration;
        this.startCost = startCost;
        this.sustainCostPerTick = sustainCostPerTick;
        this.defaultRadius = defaultRadius;
        this.enabledOnStart = false;
        this.enabled = false;
        this.additionalStructures = new ArrayList<>();
        // Seeding with id means a copy that replays getStructures through addStructure skips that
        // first entry as a duplicate and ends up with the same list in the same order.
        this.additionalStructures.add(id);
    }

    public LocatorTarget(ResourceLocation id, Component displayName, Component description, int baseDuration, int startCost, int sustainCostPerTick, int defaultRadius) {
        // Variant without a subtitle; it passes Component.m_237119_() in its place.
        this(id, displayName, Component.m_237119_(), description, baseDuration, startCost, sustainCostPerTick, defaultRadius);
    }

    public ResourceLocation getId() { return id; }
    public Component getDisplayName() { return displayName; }
    public Component getSubtitle() { return subtitle; }
    public Component getDescription() { return description; }
    public int getBaseDuration() { return baseDuration; }
    public int getStartCost() { return startCost; }
    public int getSustainCostPerTick() { return sustainCostPerTick; }
    public int getDefaultRadius() { return defaultRadius; }
    public boolean isEnabled() { return enabled; }
    public boolean isEnabledOnStart() { return enabledOnStart; }
    public List<ResourceLocation> getStructures() { return additionalStructures; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setEnabledOnStart(boolean enabledOnStart) { this.enabledOnStart = enabledOnStart; }
    public void setDisplayName(Component name) { this.displayName = name; }
    public void setSubtitle(Component subtitle) { this.subtitle = subtitle; }
    public void setDescription(Component desc) { this.description = desc; }
    /**
     * contains uses ResourceLocation equality, so an id equal to one already present, including
     * the target's own id, is ignored.
     */
    public void addStructure(ResourceLocation loc) {
        if (!additionalStructures.contains(loc)) additionalStructures.add(loc);
    }
}
