/*
 * Clip configuring particle emission: a required supplier, a frequency and an optional script,
 * plus a spawn pattern and a local position track that stay null unless set.
 */
package com.bridatro.biohazardchanges.client.vfx.base.clips;

import com.bridatro.biohazardchanges.client.vfx.base.tracks.PositionTrack;
import com.bridatro.biohazardchanges.client.vfx.particles.IParticleScript;
import com.bridatro.biohazardchanges.client.vfx.particles.IParticleSupplier;
import com.bridatro.biohazardchanges.client.vfx.particles.patterns.ISpawnPattern;

import org.jetbrains.annotations.Nullable;

public class ParticleClip extends EffectClip
{
    public final IParticleSupplier supplier;
    public final int frequency;
    @Nullable
    public final IParticleScript script;
    @Nullable
    public ISpawnPattern spawnPattern = null;
    @Nullable
    public PositionTrack localPositionTrack = null;

    public ParticleClip(int startTime, int duration, IParticleSupplier supplier, @Nullable IParticleScript script, int frequency)
    {
        super(startTime, duration);
        this.supplier = supplier;
        this.frequency = frequency;
        this.script = script;
    }

    /**
     * Both setters return this, so calls chain straight off the constructor, e.g. new
     * ParticleClip(...).setSpawnPattern(p).setLocalPositionTrack(t).
     */
    public ParticleClip setSpawnPattern(ISpawnPattern spawnPattern)
    {
        this.spawnPattern = spawnPattern;
        return this;
    }

    public ParticleClip setLocalPositionTrack(PositionTrack positionTrack)
    {
        this.localPositionTrack = positionTrack;
        return this;
    }
}
