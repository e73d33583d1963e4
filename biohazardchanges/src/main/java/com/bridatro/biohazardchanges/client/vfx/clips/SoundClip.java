/*
 * Plays one sound at the instance position on the tick when the age equals startTime. The stored
 * duration is passed only to the base class.
 */
package com.bridatro.biohazardchanges.client.vfx.clips;

import com.bridatro.biohazardchanges.client.vfx.VfxInstance;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SoundClip extends VfxClip {
    private final SoundEvent sound;
    private final float pitch;
    private final float volume;

    public SoundClip(int startTime, int duration, SoundEvent sound, float pitch, float volume) {
        super(startTime, duration);
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
    }

    @Override
    public void tick(VfxInstance instance) {
        // The exact-age match plays the sound at most once for each age value.
        if (instance.getAge() == startTime) {
            // The level comes from the client, not from the instance. When it is null, for example
            // with no world loaded, the sound is skipped.
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level != null) {
                // Played in the BLOCKS sound category using this clip's volume and pitch.
                level.m_7785_(instance.getPosition().f_82479_, instance.getPosition().f_82480_, instance.getPosition().f_82481_, sound, SoundSource.BLOCKS, volume, pitch, false);
            }
        }
    }
}
