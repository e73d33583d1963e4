/*
 * Base for clip builders: it fixes start and duration at construction, and each subclass's build()
 * creates a clip from its settings.
 */
package com.bridatro.biohazardchanges.client.vfx.builder;

import com.bridatro.biohazardchanges.client.vfx.base.clips.EffectClip;

public abstract class ClipBuilder<T extends EffectClip>
{
    protected final int startTime;
    protected final int duration;

    protected ClipBuilder(int startTime, int duration)
    {
        this.startTime = startTime;
        this.duration = duration;
    }

    public abstract T build();
}
