/*
 * Clip storing a uniform name, a start and end float and an easing over its span; it has the same
 * shape as FloatClip and likewise does no interpolation.
 */
package com.bridatro.biohazardchanges.client.vfx.base.clips;

import team.lodestar.lodestone.systems.easing.Easing;

public class UniformClip extends EffectClip
{
    public final String name;
    public final float fromValue;
    public final float toValue;
    public final Easing easing;

    public UniformClip(int startTime, int duration, String name, float fromValue, float toValue, Easing easing)
    {
        super(startTime, duration);
        this.name = name;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.easing = easing;
    }
}
