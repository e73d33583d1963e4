/*
 * Registers client-only pieces on the mod event bus: setup work, one shader, particle providers
 * and HUD overlays. Setup work is deferred through enqueueWork rather than run inline in the
 * event. The vacuum tube shader arrives through a callback and is kept in a static field;
 * getVacuumTubeShader returns null until that callback has run.
 */
package com.bridatro.radioactive.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.bridatro.radioactive.client.model.ModArmPoses;
import com.bridatro.radioactive.client.overlay.GeigerOverlay;
import com.bridatro.radioactive.client.overlay.GeigerUIRegistry;
import com.bridatro.radioactive.client.overlay.VacuumTubeOverlay;
import com.bridatro.radioactive.client.particles.DecontaminationParticle;
import com.bridatro.radioactive.client.particles.RadFogParticle;
import com.bridatro.radioactive.client.renderer.DeathEffectRenderer;
import com.bridatro.radioactive.client.renderer.ScreenWarpRenderer;
import com.bridatro.radioactive.client.renderer.item.HangingBackCurioRenderer;
import com.bridatro.radioactive.common.Radioactive;
import com.bridatro.radioactive.common.registries.RadItems;
import com.bridatro.radioactive.common.registries.RadMenuTypes;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RadModClient {

    private static ShaderInstance vacuumTubeShader;

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the lambda later on the main thread rather than on the thread that
        // fires this event.
        event.enqueueWork(() -> {
            GeigerUIRegistry.registerAll();
            RadMenuTypes.registerMenuScreens();
            ModArmPoses.registerArmPoses();
            // Registering an instance, not the class, lets DeathEffectRenderer's instance methods
            // receive Forge game events.
            MinecraftForge.EVENT_BUS.register(new DeathEffectRenderer());

            // Register hanging back curio renderer for Geiger Counter
            CuriosRendererRegistry.register(RadItems.GEIGER_COUNTER.get(), HangingBackCurioRenderer::new);

            // Register hanging back curio renderer for Shoddy Geiger Counter
            CuriosRendererRegistry.register(RadItems.SHODDY_GEIGER_COUNTER.get(), HangingBackCurioRenderer::new);

            // Register "broken" property for the Shoddy Geiger Counter
            ItemProperties.register(RadItems.SHODDY_GEIGER_COUNTER.get(),
                    new ResourceLocation("radioactive", "broken"),
                    (stack, level, entity, seed) -> {
                        // Yields 1.0 only when entity is non-null, m_41782_ holds and the "broken"
                        // lookup is true; every other case yields 0.0.
                        if (entity == null) return 0.0f;
                        if (stack.m_41782_()) {
                            return stack.m_41783_().m_128471_("broken") ? 1.0f : 0.0f;
                        }
                        return 0.0f;
                    });

            // Register "active" property for the Shoddy Geiger Counter
            ItemProperties.register(RadItems.SHODDY_GEIGER_COUNTER.get(),
                    new ResourceLocation("radioactive", "active"),
                    (stack, level, entity, seed) -> {
                        if (entity == null) return 0.0f;
                        if (stack.m_41782_()) {
                            // Any "last_reading" above zero counts as active: 0.0 gives 0.0, while
                            // 0.3 gives 1.0.
                            return stack.m_41783_().m_128457_("last_reading") > 0f ? 1.0f : 0.0f;
                        }
                        return 0.0f;
                    });
        });

        // Logged as soon as the work is queued; this handler does not wait for the queued
        // registrations to finish.
        Radioactive.LOGGER.info("Radioactive client setup complete");
    }

    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) {
        try {
            ResourceLocation shaderLocation = new ResourceLocation("radioactive", "vacuum_tube");
            // Building the ShaderInstance reads shader resources and can throw IOException;
            // rethrowing stops loading instead of leaving the field null. The callback stores each
            // instance it is given, replacing the previous one.
            event.registerShader(new ShaderInstance(event.getResourceProvider(), shaderLocation, DefaultVertexFormat.f_85819_),
                    shader -> vacuumTubeShader = shader);
        } catch (IOException e) {
            throw new RuntimeException("Failed to load custom vacuum tube shader", e);
        }
    }

    /**
     * Callers must handle null, since the field is only set once the shader callback has run.
     */
    public static ShaderInstance getVacuumTubeShader() {
        return vacuumTubeShader;
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Each particle type is bound to a provider built from its sprite set.
        event.registerSpriteSet(
                Radioactive.DECONTAMINATION_PARTICLE.get(),
                sprites -> new DecontaminationParticle.Provider(sprites)
        );
        event.registerSpriteSet(
                Radioactive.RAD_FOG.get(),
                sprites -> new RadFogParticle.DefaultFactory(sprites)
        );
        Radioactive.LOGGER.info("Radioactive particles registered");
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Each overlay gets its own ID and is registered to draw above the other overlays.
        event.registerAboveAll("geiger_counter", GeigerOverlay.INSTANCE.HUD_GEIGER);
        event.registerAboveAll("vacuum_tube", VacuumTubeOverlay.INSTANCE.HUD_VACUUM_TUBE);
        event.registerAboveAll("screen_warp", ScreenWarpRenderer.OVERLAY);
        Radioactive.LOGGER.info("Radioactive overlays registered");
    }
}
