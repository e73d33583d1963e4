/*
 * Builder for ScreenshakeClip: intensity() sets the three intensities together and easing() sets
 * both easings together, each returning the builder, and build() passes them on.
 */
package com.bridatro.biohazardchanges.client.vfx.builder;

import com.bridatro.biohazardchanges.client.vfx.base.clips.ScreenshakeClip;

import team.lodestar.lodestone.systems.easing.Easing;

public class ScreenshakeClipBuilder extends ClipBuilder<ScreenshakeClip>
{
    /**
     * These have no initializers, so all three are 0f until intensity() is called; both easings
     * default to LINEAR.
     */
    private float fromIntensity;
    private float toIntensity;
    private float endIntensity;

    private Easing easing = Easing.LINEAR;
    private Easing easingOut = Easing.LINEAR;

    public ScreenshakeClipBuilder(int startTime, int duration)
    {
        super(startTime, duration);
    }

    public ScreenshakeClipBuilder intensity(float from, float to, float end)
    {
        this.fromIntensity = from;
        this.toIntensity = to;
        this.endIntensity = end;
        return this;
    }

    public ScreenshakeClipBuilder easing(Easing easing, Easing easingOut)
    {
        this.easing = easing;
        this.easingOut = easingOut;
        return this;
    }

    @Override
    public ScreenshakeClip build()
    {
        // Each call creates a new clip from the current settings, so one builder can produce
        // several clips.
        return new ScreenshakeClip(startTime, duration, fromIntensity, toIntensity, endIntensity, easing, easingOut);
    }
}
