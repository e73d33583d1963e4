/*
 * Accumulates UniformClips, each built on the spot from a UniformClipBuilder the caller configures
 * through a Consumer; getClips returns the live list, not an EffectTrack.
 */
package com.bridatro.biohazardchanges.client.vfx.builder;

import com.bridatro.biohazardchanges.client.vfx.base.clips.UniformClip;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class UniformTrackBuilder
{
    protected final List<UniformClip> clips = new ArrayList<>();

    public UniformTrackBuilder addClip(int startTime, int duration, String uniformName, Consumer<UniformClipBuilder> consumer)
    {
        UniformClipBuilder builder = new UniformClipBuilder(startTime, duration);
        // Set before the consumer runs, so the consumer sees this name and may still replace it.
        builder.uniformName(uniformName);
        consumer.accept(builder);

        this.clips.add(builder.build());
        return this;
    }

    public List<UniformClip> getClips()
    {
        return this.clips;
    }
}
