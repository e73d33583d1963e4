/*
 * Collects tracks for a timeline with a fixed id and length, then produces an EffectTimeline;
 * addTrack returns the builder for chaining.
 */
package com.bridatro.biohazardchanges.client.vfx.builder;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTimeline;
import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class EffectTimelineBuilder {
    private final ResourceLocation id;
    private final int duration;

    private final List<EffectTrack> tracks = new ArrayList<>();

    public EffectTimelineBuilder(ResourceLocation id, int duration) {
        this.id = id;
        this.duration = duration;
    }

    // Track Adders

    public EffectTimelineBuilder addTrack(EffectTrack track) {
        this.tracks.add(track);
        return this;
    }

    /**
     * The timeline copies the track list, so later addTrack calls or a second build() leave
     * earlier timelines' lists unchanged, though the track objects themselves are shared.
     */
    public EffectTimeline build() {
        return new EffectTimeline(id, duration, tracks);
    }
}
