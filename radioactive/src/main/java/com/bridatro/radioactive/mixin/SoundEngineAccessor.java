package com.bridatro.radioactive.mixin;

import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes SoundEngine's live map of playing sounds to their channels, and its private volume
 * calculation for a sound.
 */
@Mixin(SoundEngine.class)
public interface SoundEngineAccessor {
    /**
     * These names must match the SoundEngine field and method exactly. If either is not found, the
     * accessor fails to apply.
     */
    @Accessor("instanceToChannel")
    Map<SoundInstance, ChannelAccess.ChannelHandle> getInstanceToChannel();

    @Invoker("calculateVolume")
    float invokeCalculateVolume(SoundInstance sound);
}
