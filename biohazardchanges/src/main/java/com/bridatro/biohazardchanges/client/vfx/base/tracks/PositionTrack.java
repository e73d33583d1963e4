package com.bridatro.biohazardchanges.client.vfx.base.tracks;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;

/**
 * Tracks a position in the world, and provides that value to other tracks with interpolation
 */
public class PositionTrack extends EffectTrack {}
