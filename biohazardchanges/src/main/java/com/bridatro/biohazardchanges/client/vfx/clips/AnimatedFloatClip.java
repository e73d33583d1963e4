/*
 * Animates a named float uniform on the instance from one value to another across the clip's time
 * window, shaped by an easing curve. tick writes the value at whole-tick progress, and render
 * writes it again using the partial tick, so anything reading the uniform while rendering sees a
 * frame-smoothed value.
 */
package com.bridatro.biohazardchanges.client.vfx.clips;

import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.biohazardchanges.client.vfx.VfxInstance;

import net.minecraft.client.renderer.MultiBufferSource;

import team.lodestar.lodestone.systems.easing.Easing;

public class AnimatedFloatClip extends VfxClip {
    private final String uniformName;
    private final float startValue;
    private final float endValue;
    private final Easing easing;

    public AnimatedFloatClip(int start, int dur, String name, float from, float to, Easing easing) {
        super(start, dur);
        this.uniformName = name;
        this.startValue = from;
        this.endValue = to;
        this.easing = easing;
    }

    @Override
    public void tick(VfxInstance instance) {
        float progress = getProgress(instance.getAge(), 0);
        // Passes from as the start and to - from as the change over a duration of 1. For example,
        // from 2 to 6 at progress 0.5 with linear easing gives 4.
        float val = easing.ease(progress, startValue, endValue - startValue, 1.0F);
        instance.setUniform(uniformName, val);
    }

    @Override
    public void render(VfxInstance instance, PoseStack ms, MultiBufferSource buffer, float pt) {
        float progress = getProgress(instance.getAge(), pt);
        // Same value as tick but with the partial tick folded in, so it changes between ticks.
        float val = easing.ease(progress, startValue, endValue - startValue, 1.0F);
        instance.setUniform(uniformName, val);
    }
}
