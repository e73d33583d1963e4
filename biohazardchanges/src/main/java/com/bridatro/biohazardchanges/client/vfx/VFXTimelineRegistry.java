/*
 * Maps timeline ids to timelines in one static map. register rejects an id that is already present
 * with IllegalArgumentException, and returns the timeline so it can initialise a field. get
 * returns null for an id that was never registered.
 */
package com.bridatro.biohazardchanges.client.vfx;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class VFXTimelineRegistry {
    private static final Map<ResourceLocation, VfxTimeline> REGISTRY = new HashMap<>();
    public static VfxTimeline register(VfxTimeline timeline) {
        if (REGISTRY.containsKey(timeline.id())) {
            throw new IllegalArgumentException("Duplicate timeline ID: " + timeline.id());
        }
        REGISTRY.put(timeline.id(), timeline);
        return timeline;
    }
    @Nullable
    public static VfxTimeline get(ResourceLocation id) {
        return REGISTRY.get(id);
    }
}
