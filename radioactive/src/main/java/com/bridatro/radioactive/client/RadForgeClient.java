/*
 * Runs a client-side fade value between 0 and 1 that other code reads through getShaderIntensity.
 * On each client tick it moves toward 1 while the EGO_DISSOLVING check passes and back toward 0
 * otherwise. Logging in or out zeroes the value and calls ScreenWarpRenderer.resetBuffers, so a
 * new session starts with no leftover fade.
 */
package com.bridatro.radioactive.client;

import com.bridatro.radioactive.client.renderer.ScreenWarpRenderer;
import com.bridatro.radioactive.common.registries.RadEffects;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RadForgeClient {

    private static int shaderLoadCooldown = 0;
    private static float shaderIntensity = 0.0f;
    /**
     * Each tick moves the intensity by 1/300, so a full fade in either direction takes 300 ticks.
     */
    private static final int FADE_DURATION_TICKS = 300;

    public static float getShaderIntensity() {
        return shaderIntensity;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both phases, so acting on END alone keeps the fade at one step
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;

        if (shaderLoadCooldown > 0) {
            shaderLoadCooldown--;
        }

        Minecraft mc = Minecraft.m_91087_();
        // With f_91074_ null, hasEffect stays false and any remaining intensity fades out instead
        // of staying stuck.
        boolean hasEffect = mc.f_91074_ != null && mc.f_91074_.m_21023_(RadEffects.EGO_DISSOLVING.get());

        if (hasEffect) {
            if (shaderIntensity < 1.0f) {
                shaderIntensity += 1.0f / FADE_DURATION_TICKS;
                // Float steps can overshoot 1, so the clamp keeps the value in range.
                shaderIntensity = Math.min(shaderIntensity, 1.0f);
            }
        } else {
            if (shaderIntensity > 0.0f) {
                shaderIntensity -= 1.0f / FADE_DURATION_TICKS;
                shaderIntensity = Math.max(shaderIntensity, 0.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onClientLoggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
        // Both handlers reset, so a fade left over from one session cannot carry into the next.
        shaderIntensity = 0.0f;
        ScreenWarpRenderer.resetBuffers();
    }

    @SubscribeEvent
    public static void onClientLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        shaderIntensity = 0.0f;
        ScreenWarpRenderer.resetBuffers();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft.m_91087_();
    }
}
