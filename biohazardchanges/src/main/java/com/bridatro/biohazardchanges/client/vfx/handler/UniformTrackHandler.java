/*
 * Drives named uniform values on a timeline: active uniform clips are gathered by name, then each
 * is eased from its from value to its to value and written to the instance.
 */
package com.bridatro.biohazardchanges.client.vfx.handler;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;
import com.bridatro.biohazardchanges.client.vfx.base.clips.EffectClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.UniformClip;
import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

import java.util.HashMap;
import java.util.Map;

public class UniformTrackHandler implements IEffectTrackHandler {
    @Override
    public void handle(TimelineInstance instance, EffectTrack track) {
        // Store the active set uniform clips locally
        Map<String, UniformClip> activeClips = new HashMap<>();
        for (EffectClip clip : track.getClips()) {
            if (clip instanceof UniformClip uniformClip && uniformClip.isActive(instance.getAge())) {
                // Clips sharing a name overwrite one another in the map, so the last active one in
                // track order decides that uniform's value.
                activeClips.put(uniformClip.name, uniformClip);
            }
        }

        for (UniformClip clip : activeClips.values()) {
            float t = instance.getAge() - clip.getStartTime();
            float b = clip.fromValue;
            float c = clip.toValue - clip.fromValue;
            float d = clip.getDuration();

            // The arguments are elapsed ticks, start value, total change and duration. For
            // example, from 2 to 6 over 8 ticks, at 4 ticks in, gives t=4, b=2, c=4, d=8.
            float eased = clip.easing.ease(t, b, c, d);

            instance.setUniformValue(clip.name, eased);
        }
    }
}
