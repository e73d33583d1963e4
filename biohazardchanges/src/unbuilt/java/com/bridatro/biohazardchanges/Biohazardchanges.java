/*
 * Mod entry point that Forge constructs on load. The constructor hooks the item, block, block
 * entity, sound, menu and creative tab registers onto the mod event bus. It then registers
 * Config.CONFIG as the common config and adds two listeners on that bus. Common setup registers
 * networking and server events and queues locator setup onto the main thread. Any config event
 * clears the exploration whitelist cache.
 */
package com.bridatro.biohazardchanges;

import com.bridatro.biohazardchanges.common.events.ExplorationEvents;
import com.bridatro.biohazardchanges.common.events.ServerEventRegistry;
import com.bridatro.biohazardchanges.common.locate.AsyncLocatorService;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;
import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;
import com.bridatro.biohazardchanges.common.registry.BioBlocks;
import com.bridatro.biohazardchanges.common.registry.BioCreativeTabs;
import com.bridatro.biohazardchanges.common.registry.BioItems;
import com.bridatro.biohazardchanges.common.registry.BioMenus;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Biohazardchanges.MODID)
public class Biohazardchanges {

    public static final String MODID = "biohazardchanges";
    public static Logger LOGGER = LogManager.getLogger("biohazardchanges");

    public Biohazardchanges() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register deferred registers
        BioItems.register(modEventBus);
        BioBlocks.register(modEventBus);
        BioBlockEntities.register(modEventBus);
        BioSounds.register(modEventBus);
        BioMenus.register(modEventBus);
        BioCreativeTabs.register(modEventBus);

        // Config.CONFIG is complete once the Config class initialises, so it can be registered
        // here before any listener runs.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.CONFIG);

        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onConfigReload);
    }

    public void setup(FMLCommonSetupEvent event) {
        NetworkHandler.register();
        ServerEventRegistry.registerEvents();
        // enqueueWork defers the locator setup to run on the main thread after the parallel setup
        // work, unlike the two calls above, which run directly inside the event.
        event.enqueueWork(() -> {
            AsyncLocatorService.setup();

        });
    }

    /**
     * ModConfigEvent is the parent of Forge's loading and reloading events, so this runs on the
     * first load as well as on each reload.
     */
    private void onConfigReload(final ModConfigEvent event) {
        ExplorationEvents.invalidateWhitelistCache();
    }

    @Mod.EventBusSubscriber(modid = MODID)
    public static class ServerEvents {
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {

        }
    }
}
