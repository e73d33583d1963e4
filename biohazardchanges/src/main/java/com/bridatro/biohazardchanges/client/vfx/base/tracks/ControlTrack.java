/*
 * Adds nothing to EffectTrack; only its type distinguishes this clip list.
 */
package com.bridatro.biohazardchanges.client.vfx.base.tracks;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;

public class ControlTrack extends EffectTrack {}
