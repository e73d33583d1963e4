/*
 * Fluent builder for UniformClip, the counterpart of FloatClipBuilder with uniformName() in place
 * of name(); its setters return the builder and build() forwards everything.
 */
package com.bridatro.biohazardchanges.client.vfx.builder;

import com.bridatro.biohazardchanges.client.vfx.base.clips.UniformClip;

import team.lodestar.lodestone.systems.easing.Easing;

public class UniformClipBuilder extends ClipBuilder<UniformClip>
{
    /**
     * Null unless uniformName() is called; the value range defaults to 0 to 1 with linear easing
     * when animate() and easing() are skipped.
     */
    private String name;
    private float fromValue = 0f;
    private float toValue = 1f;
    private Easing easing = Easing.LINEAR;

    public UniformClipBuilder(int startTime, int duration)
    {
        super(startTime, duration);
    }

    public UniformClipBuilder uniformName(String name)
    {
        this.name = name;
        return this;
    }

    public UniformClipBuilder animate(float from, float to)
    {
        this.fromValue = from;
        this.toValue = to;
        return this;
    }

    public UniformClipBuilder easing(Easing easing)
    {
        this.easing = easing;
        return this;
    }

    @Override
    public UniformClip build()
    {
        return new UniformClip(startTime, duration, name, fromValue, toValue, easing);
    }
}
