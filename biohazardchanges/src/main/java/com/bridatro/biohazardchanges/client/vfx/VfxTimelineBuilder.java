/*
 * Accumulates clips for one timeline id and length, then build wraps them in a VfxTimeline.
 */
package com.bridatro.biohazardchanges.client.vfx;

import com.bridatro.biohazardchanges.client.vfx.clips.VfxClip;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class VfxTimelineBuilder {
    private final ResourceLocation id;
    private final int totalDuration;
    private final List<VfxClip> clips = new ArrayList<>();

    /**
     * A plain tick counter that setCursor, advance and getCursor change and read; adding clips
     * does not move it.
     */
    private int cursor = 0;

    public VfxTimelineBuilder(ResourceLocation id, int totalDuration) {
        this.id = id;
        this.totalDuration = totalDuration;
    }

    public VfxTimelineBuilder addAt(int startTime, VfxClip clip) {
        clips.add(clip);
        return this;
    }

    public VfxTimelineBuilder setCursor(int time) {
        this.cursor = time;
        return this;
    }

    public VfxTimelineBuilder advance(int amount) {
        this.cursor += amount;
        return this;
    }

    public int getCursor() {
        return cursor;
    }

    public VfxTimelineBuilder addClip(VfxClip clip) {
        clips.add(clip);
        return this;
    }

    /**
     * The timeline receives this builder's own list and sorts it in place, so clips added after
     * build also appear in that timeline.
     */
    public VfxTimeline build() {
        return new VfxTimeline(id, totalDuration, clips);
    }
}
