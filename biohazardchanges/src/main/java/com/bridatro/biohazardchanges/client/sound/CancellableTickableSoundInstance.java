/*
 * A tickable sound that can be stopped from outside or from its own tick, running an optional
 * callback at most once, on the first stop.
 */
package com.bridatro.biohazardchanges.client.sound;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class CancellableTickableSoundInstance extends AbstractTickableSoundInstance {

    private Runnable onStopCallback;
    private boolean stopNotified;

    protected CancellableTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        super(sound, source, random);
    }

    public final void setOnStopCallback(Runnable cb) {
        this.onStopCallback = cb;
    }

    public final void requestStop() {
        stopAndNotify();
    }

    protected final void stopAndNotify() {
        // Later calls return early, so a stop from a manager and one from the tick never run the
        // callback twice.
        if (stopNotified) return;
        stopNotified = true;

        m_119609_();

        if (onStopCallback != null) onStopCallback.run();
    }
}
