/*
 * Runs event clips on a timeline, firing each clip's start, per-tick and end callbacks from the
 * instance age, and asks the server to run a matching event when a clip starts.
 */
package com.bridatro.biohazardchanges.client.vfx.handler;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;
import com.bridatro.biohazardchanges.client.vfx.base.clips.EffectClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.EventClip;
import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;
import com.bridatro.biohazardchanges.common.network.TriggerServerEventPacket;

public class EventTrackHandler implements IEffectTrackHandler {
    @Override
    public void handle(TimelineInstance instance, EffectTrack track) {
        for (EffectClip clip : track.getClips()) {
            if (clip instanceof EventClip eventClip) {
                // Start fires only on the tick where age equals the start time exactly; on that
                // tick the server packet is sent first, then onStart, then onTick if the clip is
                // active.
                if (instance.getAge() == eventClip.getStartTime()) {

                    // Tell the server to do something, if needed
                    if (eventClip.getServerEventId() != null) {
                        NetworkHandler.INSTANCE.sendToServer(new TriggerServerEventPacket(eventClip.getServerEventId(), instance.getPosition(), eventClip.getExtraData()));
                    }

                    eventClip.onStart(instance);
                }

                if (eventClip.isActive(instance.getAge())) {
                    eventClip.onTick(instance);
                }

                // End fires on the exact tick where age equals start plus duration, for example
                // start 20 and duration 10 ends at age 30, after any onTick that tick.
                if (instance.getAge() == eventClip.getStartTime() + eventClip.getDuration()) {
                    eventClip.onEnd(instance);
                }
            }
        }
    }
}
