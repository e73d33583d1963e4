/*
 * Base clip holding a start tick and a length, and answering whether a timeline age falls inside
 * it and how far through it is.
 */
package com.bridatro.biohazardchanges.client.vfx.base.clips;

public abstract class EffectClip
{
    private final int startTime;
    private final int duration;


    protected EffectClip(int startTime, int duration)
    {
        this.startTime = startTime;
        this.duration = duration;
    }

    public int getStartTime()
    {
        return startTime;
    }

    public int getDuration()
    {
        return duration;
    }

    /**
     * Both ends count: start 10, duration 5 gives active ages 10 through 15.
     */
    public boolean isActive(int timelineAge)
    {
        // long sum so clips with a huge duration (e.g. HoldClip) don't overflow
        return timelineAge >= this.startTime && timelineAge <= (long)this.startTime+this.duration;
    }

    public float getProgress(int timelineAge)
    {
        if(timelineAge < this.startTime)
            return 0f;

        if(timelineAge > (long)this.startTime+this.duration)
            return 1f;
        
        // Checked after the range tests, so a zero-length clip reads 1 at its start tick instead
        // of dividing by zero.
        if(this.duration == 0)
            return 1f;
        
        return ((float)(timelineAge - this.startTime)) / ((float)this.duration);
    }
}
