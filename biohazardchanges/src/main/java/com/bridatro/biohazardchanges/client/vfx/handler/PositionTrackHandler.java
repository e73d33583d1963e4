/*
 * Moves a timeline by position clips. Each active clip's eased from-to vector is summed into one
 * offset for this tick, and that sum is added onto the instance's stored position offset.
 */
package com.bridatro.biohazardchanges.client.vfx.handler;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;
import com.bridatro.biohazardchanges.client.vfx.base.clips.EffectClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.PositionClip;
import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

import net.minecraft.world.phys.Vec3;

public class PositionTrackHandler implements IEffectTrackHandler {
    @Override
    public void handle(TimelineInstance instance, EffectTrack track) {
        Vec3 totalOffset = Vec3.f_82478_;

        for (EffectClip clip : track.getClips()) {
            if (clip instanceof PositionClip posClip) {
                if (posClip.isActive(instance.getAge())) {
                    float t = instance.getAge() - posClip.getStartTime();
                    float d = posClip.getDuration();

                    // Each axis is eased on its own with the same elapsed time and duration, from
                    // that axis of fromPos towards toPos.
                    double x = posClip.easing.ease(t, posClip.fromPos.f_82479_, posClip.toPos.f_82479_ - posClip.fromPos.f_82479_, d);
                    double y = posClip.easing.ease(t, posClip.fromPos.f_82480_, posClip.toPos.f_82480_ - posClip.fromPos.f_82480_, d);
                    double z = posClip.easing.ease(t, posClip.fromPos.f_82481_, posClip.toPos.f_82481_ - posClip.fromPos.f_82481_, d);

                    totalOffset = totalOffset.m_82549_(new Vec3(x, y, z));
                }
            }
        }

        // The sum is added onto the offset already stored rather than replacing it.
        instance.setPositionOffset(instance.getPositionOffset().m_82549_(totalOffset));
    }
}
