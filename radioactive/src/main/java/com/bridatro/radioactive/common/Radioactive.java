/*
 * Serves as the mod's entry point. The constructor runs once when the mod loads and attaches every
 * deferred register to the mod event bus. It also registers the common config file, the network
 * handler and the event listeners, and defers custom ingredient registration to common setup. The
 * static creative tab and particle registers are built when the class loads, but their entries
 * only take effect once the constructor hands them to the bus. Config reloads are filtered to this
 * mod's common spec and only logged.
 */
package com.bridatro.radioactive.common;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.network.NetworkHandler;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;
import com.bridatro.radioactive.common.recipe.ingredient.ArmorTierIngredient;
import com.bridatro.radioactive.common.recipe.ingredient.DamagedItemIngredient;
import com.bridatro.radioactive.common.registries.RadAttributes;
import com.bridatro.radioactive.common.registries.RadBlockEntities;
import com.bridatro.radioactive.common.registries.RadBlocks;
import com.bridatro.radioactive.common.registries.RadEffects;
import com.bridatro.radioactive.common.registries.RadEnchantments;
import com.bridatro.radioactive.common.registries.RadEntities;
import com.bridatro.radioactive.common.registries.RadItems;
import com.bridatro.radioactive.common.registries.RadMenuTypes;
import com.bridatro.radioactive.common.registries.RadRecipeSerializers;
import com.bridatro.radioactive.common.registries.RadSounds;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Radioactive.MODID)
public class Radioactive {
    /**
     * The id under which the mod is loaded. The creative tab register below spells the same id as
     * a literal, so changing one means changing both.
     */
    public static final String MODID = "radioactive";
    public static final Logger LOGGER = LogManager.getLogger();

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "radioactive");

    /**
     * The suppliers in this builder call RegistryObject.get() on items and blocks, which only
     * works after those registers have fired. That is why the whole builder sits inside the
     * register supplier. Entries are added by the lambda in the order they are written.
     */
    public static final RegistryObject<CreativeModeTab> RADIOACTIVE_TAB = CREATIVE_MODE_TABS.register("radioactive_tab", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.radioactive"))
            .m_257737_(() -> RadItems.GEIGER_COUNTER.get().m_7968_())
            .m_257501_((params, output) -> {
                output.m_246326_(RadItems.GEIGER_COUNTER.get());
                output.m_246326_(RadItems.SHODDY_GEIGER_COUNTER.get());
                output.m_246326_(RadItems.INDUSTRIAL_TONGS.get());
                output.m_246326_(RadItems.RADAWAY_BASIC.get());
                output.m_246326_(RadItems.RADAWAY_ADVANCED.get());
                output.m_246326_(RadItems.RADAWAY_ULTIMATE.get());
                output.m_246326_(RadItems.RADX_BASIC.get());
                output.m_246326_(RadItems.ANTI_RAD_TIER_1.get());
                output.m_246326_(RadItems.ANTI_RAD_TIER_2.get());
                output.m_246326_(RadItems.ANTI_RAD_TIER_3.get());
                // Blocks
                output.m_246326_(RadBlocks.DECONTAMINATOR.get());
                output.m_246326_(RadBlocks.RADIATION_BIOSCANNER_BLOCK.get());
                output.m_246326_(RadBlocks.RADIATION_DETECTOR_BLOCK.get());
                output.m_246326_(RadBlocks.RADIATION_ABSORBER_TIER_1.get());
                output.m_246326_(RadBlocks.RADIATION_ABSORBER_TIER_2.get());
                output.m_246326_(RadBlocks.RADIATION_ABSORBER_TIER_CREATIVE.get());
                // Test items
                output.m_246326_(RadItems.RADIOACTIVE_TEST_ITEM.get());
                output.m_246326_(RadItems.URANIUM_TEST_ITEM.get());
                output.m_246326_(RadBlocks.RADIOACTIVE_TEST_BLOCK.get());
            })
            .m_257652_());

    // Particle types
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = 
        DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, MODID);

    public static final RegistryObject<SimpleParticleType> DECONTAMINATION_PARTICLE = 
        PARTICLE_TYPES.register("decontamination_particle", 
            () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> RAD_FOG = 
        PARTICLE_TYPES.register("rad_fog", () -> new SimpleParticleType(true));


    /**
     * Every DeferredRegister must be attached to modEventBus here, before registry events fire, or
     * its entries never exist.
     */
    public Radioactive() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register configs
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RadioactiveCommonConfigs.SPEC, "radioactive-common.toml");

        // Register recipe serializers
        RadRecipeSerializers.register(modEventBus);
        
        // Register all registries
        RadItems.register(modEventBus);
        RadBlocks.register(modEventBus);
        RadBlockEntities.register(modEventBus);
        RadMenuTypes.register(modEventBus);
        RadEnchantments.register(modEventBus);
        RadEntities.register(modEventBus);
        RadSounds.register(modEventBus);
        RadEffects.register(modEventBus);
        RadAttributes.register(modEventBus);

        // Register creative tabs
        CREATIVE_MODE_TABS.register(modEventBus);

        // CREATIVE_MODE_TABS and PARTICLE_TYPES already exist as static fields, but only attaching
        // them to the bus makes their entries register.
        PARTICLE_TYPES.register(modEventBus);

        // Initialize network handler
        NetworkHandler.register();

        // Setup config listener for radiation system
        modEventBus.addListener(this::onConfigReloading);

        // Register event handlers
        MinecraftForge.EVENT_BUS.register(this);
        // Passing the class rather than an instance subscribes RadiationRegistry's static handler
        // methods to the game event bus.
        MinecraftForge.EVENT_BUS.register(RadiationRegistry.class);

        LOGGER.info("Radioactive mod initialized");

        // Common setup (custom ingredient types)
        modEventBus.addListener(this::commonSetup);
    }

    /**
     * Compares the spec by reference, so reloads of other mods' configs are ignored. On a match it
     * only logs.
     */
    private void onConfigReloading(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == RadioactiveCommonConfigs.SPEC) {
            LOGGER.info("Radioactive configs reloaded - reinitializing radiation system");
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after the parallel setup phase, so the
        // two CraftingHelper.register calls do not run concurrently with other mods' setup.
        event.enqueueWork(() -> {
            // Register custom ingredient types
            CraftingHelper.register(ArmorTierIngredient.NAME, ArmorTierIngredient.Serializer.INSTANCE);
            CraftingHelper.register(DamagedItemIngredient.NAME, DamagedItemIngredient.Serializer.INSTANCE);
        });
    }
}
