/*
 * Bundles an effect's id, its length and its tracks; builder() hands out an EffectTimelineBuilder
 * whose build() calls back into this constructor.
 */
package com.bridatro.biohazardchanges.client.vfx.base;

import com.bridatro.biohazardchanges.client.vfx.builder.EffectTimelineBuilder;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record EffectTimeline(
        ResourceLocation id,
        int duration,
        List<EffectTrack> tracks
) {
    public EffectTimeline(ResourceLocation id, int duration, List<EffectTrack> tracks) {
        this.id = id;
        this.duration = duration;
        // Copying detaches the record from the builder's growing list; List.copyOf also rejects a
        // null list or a null track.
        this.tracks = List.copyOf(tracks);
    }

    public static EffectTimelineBuilder builder(ResourceLocation id, int duration) {
        return new EffectTimelineBuilder(id, duration);
    }
}
