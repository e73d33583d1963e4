package com.bridatro.biohazardchanges.client.vfx.handler;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;
import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

/**
 * Implementations are called with a running instance and one of its tracks, and act on the
 * instance's current age.
 */
public interface IEffectTrackHandler {

    /**
     * Handles an EffectTrack for a running TimelineInstance.
     */
    void handle(TimelineInstance instance, EffectTrack track);
}
