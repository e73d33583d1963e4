/*
 * Clip whose duration is Integer.MAX_VALUE, making it effectively open-ended.
 */
package com.bridatro.biohazardchanges.client.vfx.base.clips;

public class HoldClip extends EffectClip
{
    public HoldClip(int startTime)
    {
        super(startTime, Integer.MAX_VALUE);
    }
}
