/*
 * Mod entry point: the constructor gives the mod event bus to each registry holder, registers the
 * common config, and queues setup for the common-setup event. Setup registers networking and
 * server events, loads the special members data, then queues locator initialization to run on the
 * main thread. The nested ServerEvents class registers the two commands and ties the async locator
 * pool to each server's life, so the pool is created on start and shut down on stop.
 */
package com.bridatro.biohazardchanges;

import com.bridatro.biohazardchanges.common.commands.LocatorCommand;
import com.bridatro.biohazardchanges.common.commands.TerminalGuiCommand;
import com.bridatro.biohazardchanges.common.events.ServerEventRegistry;
import com.bridatro.biohazardchanges.common.locate.AsyncLocatorService;
import com.bridatro.biohazardchanges.common.locate.LocatorTargetRegistry;
import com.bridatro.biohazardchanges.common.members.SpecialMembersManager;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;
import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;
import com.bridatro.biohazardchanges.common.registry.BioBlocks;
import com.bridatro.biohazardchanges.common.registry.BioCreativeTabs;
import com.bridatro.biohazardchanges.common.registry.BioItems;
import com.bridatro.biohazardchanges.common.registry.BioMenus;
import com.bridatro.biohazardchanges.common.registry.BioParticles;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Biohazardchanges.MODID)
public class Biohazardchanges {
    public static final String MODID = "biohazardchanges";
    public static Logger LOGGER = LogManager.getLogger(MODID);

    public Biohazardchanges() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each holder must get the mod bus here in the constructor, so its entries are in place
        // when the registry events fire.
        BioItems.register(modEventBus);
        BioBlocks.register(modEventBus);
        BioBlockEntities.register(modEventBus);
        BioSounds.register(modEventBus);
        BioMenus.register(modEventBus);
        BioCreativeTabs.register(modEventBus);
        BioParticles.PARTICLES.register(modEventBus);

        // COMMON type, so the same spec is loaded on both client and server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, BiohazardConfig.CONFIG);

        // setup does not run now; it runs later, when FMLCommonSetupEvent fires, after all the
        // registrations above.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
    }

    public void setup(FMLCommonSetupEvent event) {
        NetworkHandler.register();
        ServerEventRegistry.registerEvents();
        // These three calls run directly in setup, while the locator calls below are deferred
        // through enqueueWork.
        SpecialMembersManager.load();

        // Initialize locator services on the main thread
        event.enqueueWork(() -> {
            AsyncLocatorService.setup();
            LocatorTargetRegistry.init();
        });
    }

    /**
     * With no bus given, this subscriber attaches to the Forge event bus, which carries the
     * command and server lifecycle events below.
     */
    @Mod.EventBusSubscriber(modid = Biohazardchanges.MODID)
    public static class ServerEvents {
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            // Both commands go onto the dispatcher carried by this event, so they are registered
            // again each time the event fires.
            LocatorCommand.register(event.getDispatcher());
            TerminalGuiCommand.register(event.getDispatcher());
        }

        /**
         * A new pool for each server: the one before was shut down when its server stopped.
         */
        @SubscribeEvent
        public static void onServerStarting(ServerStartingEvent event) {
            AsyncLocatorService.setup();
        }

        @SubscribeEvent
        public static void onServerStopping(ServerStoppingEvent event) {
            // After this runs, locator work needs the next onServerStarting call to create a new
            // pool.
            AsyncLocatorService.shutdown();
        }
    }
}
