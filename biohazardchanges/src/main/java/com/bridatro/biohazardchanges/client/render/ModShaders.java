/*
 * Registers two custom shaders on the client mod event bus and keeps the loaded instances for
 * render code to fetch. On RegisterShadersEvent, each ShaderInstance is built from the event's
 * resource provider with its own vertex format. Its callback then stores it in a static field,
 * which the matching getter returns.
 */
package com.bridatro.biohazardchanges.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "biohazardchanges", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModShaders {
    /**
     * Both fields stay null until the register event's callbacks run, so the getters return null
     * before then.
     */
    private static ShaderInstance hologramShader;
    private static ShaderInstance foilShader;

    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        // The two shaders use different vertex formats, so geometry drawn with each must match the
        // format given at its construction.
        event.registerShader(new ShaderInstance(event.getResourceProvider(),
                        new ResourceLocation("biohazardchanges", "rendertype_hologram"),
                        DefaultVertexFormat.f_85819_),
                shader -> hologramShader = shader);
        event.registerShader(new ShaderInstance(event.getResourceProvider(),
                        new ResourceLocation("biohazardchanges", "rendertype_holo_foil"),
                        DefaultVertexFormat.f_85822_),
                shader -> foilShader = shader);
    }

    public static ShaderInstance getHologramShader() {
        return hologramShader;
    }

    public static ShaderInstance getFoilShader() {
        return foilShader;
    }
}
