/*
 * Mixin accessor for SoundManager's private SoundEngine; with no name given, the target field is
 * taken from the getter name.
 */
package com.bridatro.radioactive.mixin;

import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SoundManager.class)
public interface SoundManagerAccessor {
    @Accessor
    SoundEngine getSoundEngine();
}
