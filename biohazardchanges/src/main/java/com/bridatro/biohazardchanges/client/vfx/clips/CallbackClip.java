/*
 * Runs a consumer exactly on the tick when the instance age equals startTime. The base class gets
 * a duration of 1.
 */
package com.bridatro.biohazardchanges.client.vfx.clips;

import com.bridatro.biohazardchanges.client.vfx.VfxInstance;

import java.util.function.Consumer;

public class CallbackClip extends VfxClip {
    private final Consumer<VfxInstance> callback;

    public CallbackClip(int startTime, Consumer<VfxInstance> callback) {
        super(startTime, 1);
        this.callback = callback;
    }

    @Override
    public void tick(VfxInstance instance) {
        // Because the check is an exact match, an age that never equals startTime means the
        // callback never runs.
        if (instance.getAge() == startTime) {
            callback.accept(instance);
        }
    }
}
