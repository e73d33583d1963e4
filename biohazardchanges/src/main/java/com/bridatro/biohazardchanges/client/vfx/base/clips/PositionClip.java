/*
 * Clip storing a start and end Vec3 and an easing for its time span; it computes no position
 * itself, leaving that to whatever reads these fields.
 */
package com.bridatro.biohazardchanges.client.vfx.base.clips;

import net.minecraft.world.phys.Vec3;

import team.lodestar.lodestone.systems.easing.Easing;

public class PositionClip extends EffectClip
{
    public final Vec3 fromPos;
    public final Vec3 toPos;
    public final Easing easing;

    public PositionClip(int startTime, int duration, Vec3 fromPos, Vec3 toPos, Easing easing)
    {
        super(startTime, duration);
        this.fromPos = fromPos;
        this.toPos = toPos;
        this.easing = easing;
    }
}
