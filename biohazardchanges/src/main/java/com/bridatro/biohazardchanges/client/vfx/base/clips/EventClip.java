/*
 * Clip that runs caller-supplied callbacks, each given the TimelineInstance, and can carry a
 * server event id plus an optional NBT payload.
 */
package com.bridatro.biohazardchanges.client.vfx.base.clips;

import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class EventClip extends EffectClip
{
    /**
     * These are public and default to no-op lambdas, so any of the three hooks can be replaced or
     * left unset without a null check when called.
     */
    public Consumer<TimelineInstance> onStart = instance -> {};
    public Consumer<TimelineInstance> onTick = instance -> {};
    public Consumer<TimelineInstance> onEnd = instance -> {};

    /**
     * Null until setServerEventId is called.
     */
    private ResourceLocation serverEventId;
    @Nullable
    private CompoundTag extraData;

    public EventClip(int start, int duration)
    {
        super(start, duration);
    }

    /**
     * The three hook methods only forward to the matching Consumer field, so reassigning a field
     * changes what later calls do.
     */
    public void onStart(TimelineInstance instance)
    {
        this.onStart.accept(instance);
    }

    public void onTick(TimelineInstance instance)
    {
        this.onTick.accept(instance);
    }

    public void onEnd(TimelineInstance instance)
    {
        this.onEnd.accept(instance);
    }

    public ResourceLocation getServerEventId()
    {
        return this.serverEventId;
    }

    public void setServerEventId(ResourceLocation serverEventId)
    {
        this.serverEventId = serverEventId;
    }

    @Nullable
    public CompoundTag getExtraData()
    {
        return this.extraData;
    }

    public void setExtraData(@Nullable CompoundTag extraData)
    {
        this.extraData = extraData;
    }
}
