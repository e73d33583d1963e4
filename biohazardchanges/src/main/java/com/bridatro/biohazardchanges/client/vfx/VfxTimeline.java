/*
 * Holds a timeline's id, its length in ticks and its clips. The constructor sorts the given list
 * in place by start time; the sort is stable, so clips sharing a start keep their added order. An
 * unmodifiable list is kept in its given order.
 */
package com.bridatro.biohazardchanges.client.vfx;

import com.bridatro.biohazardchanges.client.vfx.clips.VfxClip;

import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record VfxTimeline(ResourceLocation id, int totalDuration, List<VfxClip> clips) {
    public VfxTimeline {
        try {
            Collections.sort(clips, (a, b) -> Integer.compare(a.startTime, b.startTime));
        } catch (UnsupportedOperationException ignored) {
        }
    }
}
