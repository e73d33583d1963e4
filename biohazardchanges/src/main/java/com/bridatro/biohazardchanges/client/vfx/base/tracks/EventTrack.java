package com.bridatro.biohazardchanges.client.vfx.base.tracks;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;

/**
 * Used for firing code events for callbacks or network events for the server
 */
public class EventTrack extends EffectTrack {}
