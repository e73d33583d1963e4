/*
 * Registers client-only handlers on the mod event bus. During client setup it initializes the
 * sound mute handler on the main thread. When entity renderers are registered, it binds the
 * radioactive lightning entity type to its renderer. The two handlers are independent of each
 * other.
 */
package com.bridatro.radioactive.client.events;

import com.bridatro.radioactive.client.renderer.entity.RadLightningRenderer;
import com.bridatro.radioactive.client.sound.SoundMuteHandler;
import com.bridatro.radioactive.common.Radioactive;
import com.bridatro.radioactive.common.registries.RadEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "radioactive", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {  // Use enqueueWork for safe initialization
            Radioactive.LOGGER.info("Initializing client-side handlers");
            SoundMuteHandler.init();
        });
    }

    @SubscribeEvent
    public static void registerRendereres(EntityRenderersEvent.RegisterRenderers event) {
        Radioactive.LOGGER.info("Registering entity renderers");
        // The raw EntityType cast drops the registry object's generic parameter so that the
        // constructor reference type-checks against it.
        event.registerEntityRenderer(
                (EntityType) RadEntities.RAD_LIGHTNING.get(),
                RadLightningRenderer::new
        );
    }

}
