/*
 * Fluent builder for SoundClip; sound(), pitch() and volume() each set one value and return the
 * builder for chaining.
 */
package com.bridatro.biohazardchanges.client.vfx.builder;

import com.bridatro.biohazardchanges.client.vfx.base.clips.SoundClip;

import net.minecraft.sounds.SoundEvent;

public class SoundClipBuilder extends ClipBuilder<SoundClip> {
    /**
     * Null in the built clip unless sound() is called; pitch and volume start at 1.
     */
    private SoundEvent sound;
    private float pitch = 1f;
    private float volume = 1f;

    public SoundClipBuilder(int startTime, int duration) {
        super(startTime, duration);
    }

    public SoundClipBuilder sound(SoundEvent sound) {
        this.sound = sound;
        return this;
    }

    public SoundClipBuilder pitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    public SoundClipBuilder volume(float volume) {
        this.volume = volume;
        return this;
    }

    @Override
    public SoundClip build() {
        return new SoundClip(startTime, duration, sound, pitch, volume);
    }

}
