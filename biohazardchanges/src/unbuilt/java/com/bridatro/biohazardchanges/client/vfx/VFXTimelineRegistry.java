/*
 * Keeps a client-side map from timeline ID to timeline, which is filled by register and read by
 * get.
 */
package com.bridatro.biohazardchanges.client.vfx;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTimeline;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class VFXTimelineRegistry {

    private static final Map<ResourceLocation, EffectTimeline> REGISTRY = new HashMap<>();

    /**
     * Rejects a repeated ID with an exception and returns the same timeline, so that a static
     * field can register and store it in one expression.
     */
    public static EffectTimeline register(EffectTimeline timeline) {
        if (REGISTRY.containsKey(timeline.id())) {
            throw new IllegalArgumentException("Duplicate timeline ID: " + timeline.id());
        }
        REGISTRY.put(timeline.id(), timeline);
        return timeline;
    }

    @Nullable
    public static EffectTimeline get(ResourceLocation id) {
        // Returns null for an ID that was never registered.
        return REGISTRY.get(id);
    }
}
