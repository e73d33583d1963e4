/*
 * Animates named float values on a timeline: active float clips are gathered by name, then each is
 * eased between its from and to values and written to the instance.
 */
package com.bridatro.biohazardchanges.client.vfx.handler;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;
import com.bridatro.biohazardchanges.client.vfx.base.clips.EffectClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.FloatClip;
import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

import java.util.HashMap;
import java.util.Map;

public class FloatTrackHandler implements IEffectTrackHandler {
    @Override
    public void handle(TimelineInstance instance, EffectTrack track) {
        // Store the active set float clips locally
        Map<String, FloatClip> activeClips = new HashMap<>();
        for (EffectClip clip : track.getClips()) {
            if (clip instanceof FloatClip floatClip && floatClip.isActive(instance.getAge())) {
                // A later clip with the same name replaces an earlier one, so where clips overlap
                // the last one in track order sets the value.
                activeClips.put(floatClip.name, floatClip);
            }
        }

        for (FloatClip clip : activeClips.values()) {
            float t = instance.getAge() - clip.getStartTime();
            float b = clip.fromValue;
            float c = clip.toValue - clip.fromValue;
            float d = clip.getDuration();

            // Arguments follow the t, b, c, d easing form: a clip starting at 10, lasting 20,
            // going from 0 to 1 gives t=5, b=0, c=1, d=20 at age 15, which a linear ease maps to
            // 0.25.
            float eased = clip.easing.ease(t, b, c, d);

            instance.setFloatValue(clip.name, eased);
        }
    }
}
