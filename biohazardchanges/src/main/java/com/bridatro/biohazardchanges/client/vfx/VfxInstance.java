/*
 * Plays one timeline at a fixed world position. tick runs each clip whose window holds the current
 * age, then advances the age. render draws the same clips relative to the camera. Clips share a
 * string-keyed float map, seeded with alpha and scale at 1.0.
 */
package com.bridatro.biohazardchanges.client.vfx;

import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.biohazardchanges.client.vfx.clips.VfxClip;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class VfxInstance {
    private final VfxTimeline timeline;
    private int age = 0;
    private final Vec3 position;
    private boolean isFinished = false;

    private final Map<String, Float> uniforms = new HashMap<>();

    public VfxInstance(VfxTimeline timeline, Vec3 startPos) {
        this.timeline = timeline;
        // The spawn point is lifted by 0.05 blocks; a null start falls back to Vec3.f_82478_ with
        // no shift.
        this.position = startPos != null ? startPos.m_82520_(0.0, 0.05, 0.0) : Vec3.f_82478_;
        uniforms.put("alpha", 1.0f);
        uniforms.put("scale", 1.0f);
    }

    public void tick() {
        // With totalDuration 260, clips run for ages 0 to 260, and the next call only sets
        // isFinished.
        if (age > timeline.totalDuration()) {
            isFinished = true;
            return;
        }

        for (VfxClip clip : timeline.clips()) {
            // Windows include both ends, so start 140 with duration 10 runs at ages 140 to 150.
            // Clips run in start order, so the later clip's write to a shared key wins within a
            // tick.
            if (age >= clip.startTime && age <= clip.startTime + clip.duration) {
                clip.tick(this);
            }
        }
        age++;
    }

    public void render(PoseStack poseStack, MultiBufferSource buffer, float partialTicks, Vec3 camPos) {
        poseStack.m_85836_();
        poseStack.m_85837_(position.f_82479_ - camPos.f_82479_, position.f_82480_ - camPos.f_82480_, position.f_82481_ - camPos.f_82481_);

        for (VfxClip clip : timeline.clips()) {
            // tick has already advanced age here, so rendering tests each window against the next
            // age to be ticked.
            if (age >= clip.startTime && age <= clip.startTime + clip.duration) {
                clip.render(this, poseStack, buffer, partialTicks);
            }
        }

        poseStack.m_85849_();
    }

    public void setUniform(String key, float value) {
        uniforms.put(key, value);
    }

    public float getUniform(String key, float def) {
        return uniforms.getOrDefault(key, def);
    }

    public float getFloatValue(String key) { return getUniform(key, 0f); }

    public int getAge() { return age; }
    public Vec3 getPosition() { return position; }
    public boolean isFinished() { return isFinished; }
    public Level getLevel() { return Minecraft.m_91087_().f_91073_; }
}
