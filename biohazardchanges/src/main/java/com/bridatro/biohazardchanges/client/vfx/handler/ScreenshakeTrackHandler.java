/*
 * Starts Lodestone screenshakes from screenshake clips. Each clip adds one positioned shake at the
 * instance position on its start tick, and the shake runs for the clip's duration with its
 * intensities and easings.
 */
package com.bridatro.biohazardchanges.client.vfx.handler;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;
import com.bridatro.biohazardchanges.client.vfx.base.clips.EffectClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.ScreenshakeClip;
import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

import team.lodestar.lodestone.handlers.ScreenshakeHandler;
import team.lodestar.lodestone.systems.screenshake.PositionedScreenshakeInstance;
import team.lodestar.lodestone.systems.screenshake.ScreenshakeInstance;

public class ScreenshakeTrackHandler implements IEffectTrackHandler {
    @Override
    public void handle(TimelineInstance instance, EffectTrack track) {
        for (EffectClip clip : track.getClips()) {
            if (clip instanceof ScreenshakeClip screenshakeClip) {
                // Only the exact start tick creates a shake. The shake then runs through the
                // clip's duration in the Lodestone handler, not here.
                if (instance.getAge() == screenshakeClip.getStartTime()) {
                    // The shake uses the timeline's position at the start tick. The 16.0f and
                    // 32.0f arguments are fixed for every clip.
                    ScreenshakeInstance screenshake = new PositionedScreenshakeInstance(screenshakeClip.getDuration(), instance.getPosition(), 16.0f, 32.0f)
                            .setIntensity(screenshakeClip.fromIntensity, screenshakeClip.toIntensity, screenshakeClip.endIntensity)
                            .setEasing(screenshakeClip.easing, screenshakeClip.easingOut);

                    ScreenshakeHandler.addScreenshake(screenshake);
                }
            }
        }
    }
}
