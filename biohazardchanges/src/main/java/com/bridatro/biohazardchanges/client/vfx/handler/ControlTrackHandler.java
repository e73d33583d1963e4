/*
 * Pauses a running timeline while its control track holds it: every HoldClip on the track is
 * checked against the instance's current age.
 */
package com.bridatro.biohazardchanges.client.vfx.handler;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;
import com.bridatro.biohazardchanges.client.vfx.base.clips.EffectClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.HoldClip;
import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

public class ControlTrackHandler implements IEffectTrackHandler {
    @Override
    public void handle(TimelineInstance instance, EffectTrack track) {
        for (EffectClip clip : track.getClips()) {
            if (clip instanceof HoldClip holdClip) {
                // One active hold is enough to pause; overlapping holds simply call pause again on
                // the same tick.
                if (holdClip.isActive(instance.getAge())) {
                    instance.pause();
                }
            }
        }
    }
}
