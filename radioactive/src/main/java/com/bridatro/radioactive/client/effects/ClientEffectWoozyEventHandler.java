/*
 * Tilts the camera side to side while the camera's entity is living and has WOOZY. A sine wobble
 * is added to the roll angle each time the camera angles are computed.
 */
package com.bridatro.radioactive.client.effects;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.registries.RadEffects;

import net.minecraft.client.Camera;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radioactive", value = Dist.CLIENT)
public class ClientEffectWoozyEventHandler {

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Camera camera = event.getCamera();
        if (camera.m_90592_() instanceof LivingEntity living) {
            MobEffectInstance effectInstance = living.m_21124_(RadEffects.WOOZY.get());
            if (effectInstance != null) {
                float intensity = effectInstance.m_19564_();
                // Amplitude is the config value times (amplifier + 1); with a config value of 2.0,
                // amplifier 1 and a sine of 0.5, the roll shifts by 0.5 × 2.0 × 2 = 2.0.
                float wobble = (float) (Math.sin(living.f_19797_ * 0.1) *
                                        RadioactiveCommonConfigs.WOOZY_CAMERA_WOBBLE.get()) *
                                        (intensity + 1);
                event.setRoll(event.getRoll() + wobble);
            }
        }
    }
}
