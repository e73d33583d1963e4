/*
 * Base for timed effect clips. Each clip has a start time and duration in instance-age units, plus
 * tick and render hooks that do nothing unless a subclass overrides them.
 */
package com.bridatro.biohazardchanges.client.vfx.clips;

import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.biohazardchanges.client.vfx.VfxInstance;

import net.minecraft.client.renderer.MultiBufferSource;

public abstract class VfxClip {
    public final int startTime;
    public final int duration;

    public VfxClip(int startTime, int duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public void tick(VfxInstance instance) {}
    public void render(VfxInstance instance, PoseStack ms, MultiBufferSource buffer, float pt) {}

    /**
     * For example, startTime 10, duration 20, age 15 and pt 0.5 give 5.5 / 20 = 0.275. Ages before
     * the start clamp to 0 and ages past the end clamp to 1.
     */
    protected float getProgress(int age, float pt) {
        float activeTime = (age - startTime) + pt;
        return Math.max(0, Math.min(1, activeTime / (float) duration));
    }
}
