/*
 * Clip storing three intensity values (from, to, end) and two easings, easing and easingOut, for
 * its time span; it applies none of them, and all are fixed at construction.
 */
package com.bridatro.biohazardchanges.client.vfx.base.clips;

import team.lodestar.lodestone.systems.easing.Easing;

public class ScreenshakeClip extends EffectClip
{
    public final float fromIntensity;
    public final float toIntensity;
    public final float endIntensity;

    public final Easing easing;
    public final Easing easingOut;

    public ScreenshakeClip(int startTime, int duration, float fromIntensity, float toIntensity, float endIntensity, Easing easing, Easing easingOut)
    {
        super(startTime, duration);
        this.fromIntensity = fromIntensity;
        this.toIntensity = toIntensity;
        this.endIntensity = endIntensity;
        this.easing = easing;
        this.easingOut = easingOut;
    }
}
