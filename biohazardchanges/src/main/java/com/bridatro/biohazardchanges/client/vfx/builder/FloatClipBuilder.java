/*
 * Fluent builder for FloatClip: each setter stores a value and returns the builder, and build()
 * passes everything to the FloatClip constructor.
 */
package com.bridatro.biohazardchanges.client.vfx.builder;

import com.bridatro.biohazardchanges.client.vfx.base.clips.FloatClip;

import team.lodestar.lodestone.systems.easing.Easing;

public class FloatClipBuilder extends ClipBuilder<FloatClip> {
    /**
     * This has no default, so the built clip's name is null unless name() was called; the
     * animation defaults to 0 to 1 with linear easing.
     */
    private String name;
    private float fromValue = 0f;
    private float toValue = 1f;
    private Easing easing = Easing.LINEAR;

    public FloatClipBuilder(int startTime, int duration) {
        super(startTime, duration);
    }

    public FloatClipBuilder name(String name) {
        this.name = name;
        return this;
    }

    public FloatClipBuilder animate(float from, float to) {
        this.fromValue = from;
        this.toValue = to;
        return this;
    }

    public FloatClipBuilder easing(Easing easing) {
        this.easing = easing;
        return this;
    }

    @Override
    public FloatClip build() {
        return new FloatClip(startTime, duration, name, fromValue, toValue, easing);
    }
}
