package com.bridatro.biohazardchanges.client.vfx.base.tracks;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;

/**
 * Used for adding particle emitter functionality
 */
public class ParticleTrack extends EffectTrack {}
