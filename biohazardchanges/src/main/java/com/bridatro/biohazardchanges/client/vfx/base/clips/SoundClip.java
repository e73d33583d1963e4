/*
 * Clip storing a SoundEvent with its pitch and volume for a time span; the values are fixed once
 * constructed.
 */
package com.bridatro.biohazardchanges.client.vfx.base.clips;

import net.minecraft.sounds.SoundEvent;

public class SoundClip extends EffectClip
{
    public final SoundEvent sound;
    public final float pitch;
    public final float volume;

    public SoundClip(int startTime, int duration, SoundEvent sound, float pitch, float volume)
    {
        super(startTime, duration);
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
    }
}
