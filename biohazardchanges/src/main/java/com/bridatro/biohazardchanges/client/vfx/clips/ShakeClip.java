/*
 * Adds screenshake of a fixed intensity through VFXSystem, exactly on the tick when the instance
 * age equals startTime. The base duration is 1.
 */
package com.bridatro.biohazardchanges.client.vfx.clips;

import com.bridatro.biohazardchanges.client.vfx.VfxInstance;
import com.bridatro.biohazardchanges.client.vfx.playback.VFXSystem;

public class ShakeClip extends VfxClip {
    private final float intensity;

    public ShakeClip(int startTime, float intensity) {
        super(startTime, 1);
        this.intensity = intensity;
    }

    @Override
    public void tick(VfxInstance instance) {
        // Exact match: if the age skips startTime, the shake never happens.
        if (instance.getAge() == startTime) {
            VFXSystem.addScreenshake(intensity);
        }
    }
}
