/*
 * While the IMPENDING_DEATH effect runs on the local player, this fades the volume of every
 * playing sound except radioactive:ringing, which is held at its normal level. init must run first
 * to fetch the sound engine through mixin accessors. setEffectActive switches the fade on or off,
 * and each updateMute call applies one fade step based on the effect's remaining duration.
 */
package com.bridatro.radioactive.client.sound;

import com.bridatro.radioactive.common.Radioactive;
import com.bridatro.radioactive.common.registries.RadEffects;
import com.bridatro.radioactive.mixin.SoundEngineAccessor;
import com.bridatro.radioactive.mixin.SoundManagerAccessor;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SoundMuteHandler {
    private static final ResourceLocation SPECIAL_SOUND_ID = new ResourceLocation("radioactive", "ringing");
    private static boolean effectActive = false;
    private static SoundManager soundManager = null;
    private static SoundEngine soundEngine = null;

    public static void init() {
        // Runs once, and later calls keep the first manager and engine.
        if (soundManager == null) {
            soundManager = Minecraft.m_91087_().m_91106_();
            soundEngine = ((SoundManagerAccessor) soundManager).getSoundEngine();
            Radioactive.LOGGER.info("SoundMuteHandler initialized - soundManager: {}, soundEngine: {}",
                    soundManager != null, soundEngine != null);
        }
    }

    public static void setEffectActive(boolean active) {
        Radioactive.LOGGER.debug("Setting sound mute effect active: {}", active);
        effectActive = active;
    }

    // Volume multiplier that decays exponentially from 1.0 toward 0.1 as progress goes from 0 to 1
    private static float calculateLogVolume(float progress) {
        return (float) (Math.exp(-3.0f * progress) * 0.9f + 0.1f);
    }

    public static void updateMute() {

        // Does nothing before init or while the flag is off, even if the player has the effect.
        if (!effectActive || soundEngine == null) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.f_91074_.m_21023_(RadEffects.IMPENDING_DEATH.get())) return;

        int duration = mc.f_91074_.m_21124_(RadEffects.IMPENDING_DEATH.get()).m_19557_();
        // Remaining ticks out of 200: 200 gives progress 0, 100 gives 0.5 and 0 gives 1, while
        // more than 200 makes progress negative.
        float progress = 1.0f - duration / 200.0f;

        Map<SoundInstance, ChannelAccess.ChannelHandle> instanceMap = ((SoundEngineAccessor) soundEngine).getInstanceToChannel();

        Radioactive.LOGGER.debug("Updating sound mute - active sounds: {}", instanceMap.size());

        // Progress 0 gives 1.0, 0.5 gives about 0.30 and 1 gives about 0.145, while negative
        // progress gives a value above 1.
        float volumeMultiplier = calculateLogVolume(progress);

        for (Map.Entry<SoundInstance, ChannelAccess.ChannelHandle> entry : instanceMap.entrySet()) {
            SoundInstance instance = entry.getKey();
            if (instance == null) continue;

            Radioactive.LOGGER.debug("Processing sound: {}", instance.m_7904_());
            ChannelAccess.ChannelHandle channelHandle = entry.getValue();
            if (channelHandle == null) continue;

            // The volume is recomputed from the instance on every call before scaling, so repeated
            // calls do not compound the fade.
            float baseVolume = ((SoundEngineAccessor) soundEngine).invokeCalculateVolume(instance);

            // The ringing sound is set back to its unscaled volume, so it stays at full level
            // while everything else fades.
            if (SPECIAL_SOUND_ID.equals(instance.m_7904_())) {
                channelHandle.m_120154_(channel -> channel.m_83666_(baseVolume));
            } else {

                float newVolume = baseVolume * volumeMultiplier;
                channelHandle.m_120154_(channel -> channel.m_83666_(newVolume));
            }
        }
    }
}
