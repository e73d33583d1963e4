/*
 * Declares the mod's common settings through Forge's config builder and exposes each one as a
 * static handle that other code reads with get(). A static block walks one shared builder through
 * a root section and six nested sections, defining every value with a key, a default and usually
 * an allowed range. Once all sections are closed it builds SPEC. Two mod-bus listeners react to
 * load and reload events only when the event carries SPEC. clampRadiation bounds a radiation
 * amount by the current maximum setting.
 */
package com.bridatro.radioactive.common.config;

import com.bridatro.radioactive.common.Radioactive;

import java.util.Arrays;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Common configuration for radiation mechanics and gameplay settings.
 * These values control how radiation affects the player and world.
 */
@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.MOD)
public class RadioactiveCommonConfigs {

    /**
     * Shared, mutable builder. The key path of each define depends on which sections are currently
     * pushed, so the order of statements in the static block decides where each value lands in the
     * file. It is initialized here, before the static block runs, because static initializers
     * execute in textual order.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // ==================== General Settings ====================

    /** Maximum radiation level a player can accumulate */
    public static final ForgeConfigSpec.DoubleValue MAX_RADIATION;

    /** Whether radiation persists after death */
    public static final ForgeConfigSpec.BooleanValue PERSIST_RADIATION_ON_DEATH;
    /** Enables the geiger counter clicking sounds */
    public static final ForgeConfigSpec.BooleanValue ENABLE_GEIGER_SOUNDS;
    /** Volume for the geiger counter sounds (0.0 to 1.0) */
    public static final ForgeConfigSpec.DoubleValue GEIGER_SOUND_VOLUME;
    /** Radiation range of mobs (in blocks) */
    public static final ForgeConfigSpec.DoubleValue MOB_RADIATION_RADIUS;
    /** Radiation range of dropped items (in blocks) */
    public static final ForgeConfigSpec.DoubleValue ITEM_ENTITY_RADIATION_RADIUS;
    /** Radius to scan for environmental radiation sources */
    public static final ForgeConfigSpec.DoubleValue ENVIRONMENTAL_SCAN_RADIUS;

    /** Enable sun radiation effects */
    public static final ForgeConfigSpec.BooleanValue SUN_RADIATION;
    /** Maximum radiation from sun at noon */
    public static final ForgeConfigSpec.DoubleValue SUN_RADIATION_PEAK_RATE;
    /** Distance from world spawn where distance-based radiation starts */
    public static final ForgeConfigSpec.DoubleValue DISTANCE_RADIATION_THRESHOLD;
    /** Radiation per block beyond the threshold */
    public static final ForgeConfigSpec.DoubleValue RADIATION_PER_BLOCK_DISTANCE;
    /** Constant radiation amount applied when player is in radioactive fog */
    public static final ForgeConfigSpec.DoubleValue FOG_RADIATION_AMOUNT;
    /** Whether radiation from multiple structures stacks or uses the highest */
    public static final ForgeConfigSpec.BooleanValue STACK_STRUCTURE_RADIATION;

    // ==================== Height Radiation Settings ====================
    public static final ForgeConfigSpec.BooleanValue HEIGHT_RADIATION_ENABLED;
    /**
     * Integer Y level. The builder below limits it to -64..320 with a default of 64.
     */
    public static final ForgeConfigSpec.IntValue HEIGHT_RADIATION_SAFE_ALTITUDE;
    /**
     * Allowed range is 0.0 to 10.0, with a default of 0.01.
     */
    public static final ForgeConfigSpec.DoubleValue HEIGHT_RADIATION_PER_BLOCK;


    // ==================== Radiation Decay ====================

    /** Enable natural radiation decay over time */
    public static final ForgeConfigSpec.BooleanValue ENABLE_RADIATION_DECAY;
    /** Base radiation decay rate (rads per second) */
    public static final ForgeConfigSpec.DoubleValue RADIATION_DECAY_RATE;
    /** How often mob radiation cache refreshes (in ticks) */
    public static final ForgeConfigSpec.IntValue MOB_RADIATION_CACHE_INTERVAL;
    /** Probability to validate sources each second (0.0-1.0) */
    public static final ForgeConfigSpec.DoubleValue STOCHASTIC_VALIDATION_PROBABILITY;
    /** The radius in chunks to scan around the player for environmental radiation */
    public static final ForgeConfigSpec.IntValue PLAYER_SCAN_RADIUS_CHUNKS;
    /** Minimum radiation level where decay stops */
    public static final ForgeConfigSpec.DoubleValue MINIMUM_DECAY_THRESHOLD;
    /** Decay rate multiplier for high radiation levels */
    public static final ForgeConfigSpec.DoubleValue HIGH_RADIATION_DECAY_MULTIPLIER;
    /** Decay rate multiplier for low radiation levels */
    public static final ForgeConfigSpec.DoubleValue LOW_RADIATION_DECAY_MULTIPLIER;
    /** Radiation level above which decay is boosted */
    public static final ForgeConfigSpec.DoubleValue DECAY_BOOST_THRESHOLD;
    /** Radiation level below which decay is reduced */
    public static final ForgeConfigSpec.DoubleValue DECAY_REDUCTION_THRESHOLD;

    // ==================== Radiation Effects ====================

    /** Movement speed modifier when woozy */
    public static final ForgeConfigSpec.DoubleValue WOOZY_SPEED_MODIFIER;
    /** Random movement offset magnitude when woozy */
    public static final ForgeConfigSpec.DoubleValue WOOZY_OFFSET_MAGNITUDE;
    /** Camera wobble intensity when woozy */
    public static final ForgeConfigSpec.DoubleValue WOOZY_CAMERA_WOBBLE;
    /** Volume of the death ringing sound */
    public static final ForgeConfigSpec.DoubleValue DEATH_RINGING_VOLUME;

    // ==================== Medicine & Protection ====================

    /** Maximum level for anti-radiation enchantment */
    public static final ForgeConfigSpec.IntValue ANTI_RAD_MAX_LEVEL;
    /** Whether anti-radiation enchantment is treasure-only */
    public static final ForgeConfigSpec.BooleanValue ANTI_RAD_IS_TREASURE;
    /** Protection percentage per level of anti-radiation */
    public static final ForgeConfigSpec.DoubleValue ANTI_RAD_REDUCTION_PER_LEVEL;

    /** Radiation reduction for tier 1 protection (default 12%) */
    public static final ForgeConfigSpec.DoubleValue TIER_1_RADIATION_REDUCTION;
    /** Radiation reduction for tier 2 protection (default 16%) */
    public static final ForgeConfigSpec.DoubleValue TIER_2_RADIATION_REDUCTION;
    /** Radiation reduction for tier 3 protection (default 20%) */
    public static final ForgeConfigSpec.DoubleValue TIER_3_RADIATION_REDUCTION;

    /** Radiation removed per level of Radiation Flushing effect */
    public static final ForgeConfigSpec.IntValue FLUSHING_AMOUNT_PER_LEVEL;
    /** Maximum amplifier level for Rad-X effect */
    public static final ForgeConfigSpec.IntValue RAD_X_CAP_AMOUNT;

    // ==================== Industrial Tongs ====================
    public static final ForgeConfigSpec.DoubleValue TONGS_INVENTORY_RADIATION_REDUCTION;
    /**
     * When false, the tongs are described as never breaking from radiation exposure. The default
     * is true.
     */
    public static final ForgeConfigSpec.BooleanValue TONGS_HAVE_DURABILITY;
    /**
     * Integer durability limited to 1..1000, so it can never be configured as zero.
     */
    public static final ForgeConfigSpec.IntValue TONGS_MAX_DAMAGE;
    /**
     * Chance from 0.0 to 1.0, with a default of 0.1.
     */
    public static final ForgeConfigSpec.DoubleValue TONGS_DAMAGE_CHANCE;

    /** How to combine multiple sources of radiation protection */
    public static final ForgeConfigSpec.EnumValue<StackingStrategy> PROTECTION_STACKING_STRATEGY;
    /** Percentage reduction in protection effectiveness when in radioactive fog */
    public static final ForgeConfigSpec.DoubleValue FOG_RADIATION_REDUCTION;

    /**
     * Assigned only at the end of the static block, after every define and pop. The listeners
     * compare incoming configs against this exact instance.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // ==================== Header ====================
        BUILDER.push("Radioactive Mod Configuration");

        // ==================== General Settings ====================
        BUILDER.comment("General Settings", "Core mod behavior and limits").push("general");

        // Becomes key "maxRadiation" under the root section and then "general". The allowed range
        // is 0 to 10000, with a default of 1200. clampRadiation reads it on every call.
        MAX_RADIATION = BUILDER
                .comment("Maximum radiation level a player can accumulate (in rads)",
                        "Higher values allow more extreme radiation poisoning")
                .defineInRange("maxRadiation", 1200.0d, 0.0d, 10000.0d);

        // A plain boolean with no range. The default of false means radiation is described as
        // cleared on death.
        PERSIST_RADIATION_ON_DEATH = BUILDER
                .comment("Whether radiation levels persist after player death",
                        "If false, radiation is cleared on death (easier gameplay)")
                .define("persistRadiationOnDeath", false);

        // Closes "general". Every push needs a matching pop, or later keys would nest inside the
        // section left open.
        BUILDER.pop();

        // ==================== User Interface Settings ====================
        BUILDER.comment("User Interface Settings", "Audio and visual feedback options").push("interface");

        // Starts the "interface" section. The default is on.
        ENABLE_GEIGER_SOUNDS = BUILDER
                .comment("Enable geiger counter clicking sounds",
                        "Provides audio feedback for radiation levels")
                .define("enableGeigerSounds", true);

        // Limited to 0.0..1.0, with a default of 0.4.
        GEIGER_SOUND_VOLUME = BUILDER
                .comment("Volume of geiger counter sounds (0.0 = silent, 1.0 = full volume)")
                .defineInRange("geigerSoundVolume", 0.4d, 0.0d, 1.0d);

        // Closes "interface" before "sources" opens, so that the two sections stay siblings.
        BUILDER.pop();

        // ==================== Radiation Sources ====================
        BUILDER.comment("Radiation Sources Configuration", "Settings for various sources of radiation exposure").push("sources");

        // Range 0 to 256 blocks, with a default of 64. That matches playerScanRadiusChunks'
        // default of 4 chunks times 16 blocks.
        ENVIRONMENTAL_SCAN_RADIUS = BUILDER
                .comment("Radius (in blocks) for scanning environmental radiation sources",
                        "Larger values may impact performance but provide more accurate radiation")
                .defineInRange("environmentalScanRadius", 64.0d, 0.0d, 256.0d);

        // When true, structure radiation combines. When false, only the highest structure value
        // applies.
        STACK_STRUCTURE_RADIATION = BUILDER
                .comment("Whether radiation from multiple structures combines",
                        "If false, only the highest structure radiation applies")
                .define("stackStructureRadiation", true);

        // Range 0 to 50 blocks, with a default of 5.
        MOB_RADIATION_RADIUS = BUILDER
                .comment("Detection radius (in blocks) for radioactive mobs",
                        "How close you must be to receive radiation from creatures")
                .defineInRange("mobRadiationRadius", 5.0d, 0.0d, 50.0d);

        // Its upper bound of 20 blocks is tighter than the mob radius bound of 50. The default is
        // 5.
        ITEM_ENTITY_RADIATION_RADIUS = BUILDER
                .comment("Detection radius (in blocks) for dropped radioactive items",
                        "How close you must be to receive radiation from items on the ground")
                .defineInRange("itemEntityRadiationRadius", 5.0d, 0.0d, 20.0d);

        // Off by default.
        SUN_RADIATION = BUILDER
                .comment("Enable radiation exposure from direct sunlight",
                        "Simulates solar radiation effects (experimental feature)")
                .define("sunRadiation", false);

        // Range 0 to 50, with a default of 0.5 at noon.
        SUN_RADIATION_PEAK_RATE = BUILDER
                .comment("Maximum radiation per second from sun exposure (at noon)")
                .defineInRange("sunRadiationPeakRate", 0.5d, 0.0d, 50.0d);

        // Range 0 to 100, with a default of 5.
        FOG_RADIATION_AMOUNT = BUILDER
                .comment("Radiation per second from radioactive fog effect")
                .defineInRange("fogRadiationAmount", 5.0d, 0.0d, 100.0d);

        // Upper bound of 100000 and a default of 10000 blocks. Raising it far enough keeps the
        // threshold out of reach, which is how the text describes disabling the feature.
        DISTANCE_RADIATION_THRESHOLD = BUILDER
                .comment("Distance from world spawn (in blocks) where distance radiation begins",
                        "Set to very high value to effectively disable this feature")
                .defineInRange("distanceRadiationThreshold", 10000.0d, 0.0d, 100000.0d);

        // The default is written as a float literal and widened to double. Allowed range is 0 to
        // 1.
        RADIATION_PER_BLOCK_DISTANCE = BUILDER
                .comment("Additional radiation per block beyond the distance threshold",
                        "Creates 'wasteland' effect far from spawn")
                .defineInRange("radiationPerBlockDistance", 0.005f, 0.0d, 1.0d);

        // Off by default. Once enabled, the related values are heightRadiationSafeAltitude and
        // heightRadiationPerBlock.
        HEIGHT_RADIATION_ENABLED = BUILDER
                .comment("Enable radiation exposure based on Y-level (altitude).",
                        "Can be used to create irradiated lower or upper layers of the world.")
                .define("heightRadiationEnabled", false);

        // Per its text, radiation applies only below this Y. With the default of 64 and a player
        // at Y 0, the player is 64 blocks under it.
        HEIGHT_RADIATION_SAFE_ALTITUDE = BUILDER
                .comment("The Y-level that is considered 'safe'.",
                        "Radiation will be applied for each block *below* this altitude.")
                .defineInRange("heightRadiationSafeAltitude", 64, -64, 320);

        // Per its text this rate is multiplied by the depth below the safe altitude. For example,
        // 64 blocks times 0.01 gives 0.64.
        HEIGHT_RADIATION_PER_BLOCK = BUILDER
                .comment("Amount of radiation to apply per block below the safe altitude.",
                        "This value is multiplied by the distance below the safe altitude.")
                .defineInRange("heightRadiationPerBlock", 0.01d, 0.0d, 10.0d);

        // Closes "sources". The decay values that follow go under their own "decay" section.
        BUILDER.pop();

        // ==================== Radiation Decay & Processing ====================
        BUILDER.comment("Radiation Decay & Processing", "How radiation levels change over time and advanced decay mechanics").push("decay");

        // When false, the text says radiation only falls through medicine or effects.
        ENABLE_RADIATION_DECAY = BUILDER
                .comment("Enable natural radiation decay over time",
                        "If disabled, radiation will only decrease through medicine/effects")
                .define("enableRadiationDecay", true);

        // Range 0 to 100 rads per second, with a default of 5.
        RADIATION_DECAY_RATE = BUILDER
                .comment("Base radiation decay rate (rads per second)",
                        "Higher values = faster recovery from radiation")
                .defineInRange("radiationDecayRate", 5.0d, 0.0d, 100.0d);

        // Range 0 to 10, with a default of 0.1. Setting 0 is described as disabling the cutoff.
        MINIMUM_DECAY_THRESHOLD = BUILDER
                .comment("Minimum radiation level where natural decay stops",
                        "Prevents infinite tiny decrements, set to 0 to disable")
                .defineInRange("minimumDecayThreshold", 0.1d, 0.0d, 10.0d);

        // Its lower bound is 0.1, so the multiplier can never be zero or negative. The default is
        // 1.5.
        HIGH_RADIATION_DECAY_MULTIPLIER = BUILDER
                .comment("Decay rate multiplier for high radiation levels",
                        "Makes severe radiation poisoning clear faster (more forgiving)")
                .defineInRange("highRadiationDecayMultiplier", 1.5d, 0.1d, 5.0d);

        // Its upper bound of 1200 equals maxRadiation's default. The default here is 300 rads.
        DECAY_BOOST_THRESHOLD = BUILDER
                .comment("Radiation level (in rads) above which high decay multiplier applies",
                        "Severe radiation above this level decays faster")
                .defineInRange("decayBoostThreshold", 300.0d, 0.0d, 1200.0d);

        // Range 0.1 to 2.0, with a default of 0.5.
        LOW_RADIATION_DECAY_MULTIPLIER = BUILDER
                .comment("Decay rate multiplier for low radiation levels",
                        "Makes light radiation linger longer (more realistic)")
                .defineInRange("lowRadiationDecayMultiplier", 0.5d, 0.1d, 2.0d);

        // Range 0 to 200, with a default of 50. It is a separate setting from decayBoostThreshold.
        DECAY_REDUCTION_THRESHOLD = BUILDER
                .comment("Radiation level (in rads) below which low decay multiplier applies",
                        "Light radiation below this level decays slower")
                .defineInRange("decayReductionThreshold", 50.0d, 0.0d, 200.0d);

        // Closes "decay".
        BUILDER.pop();

        // ==================== Radiation Effects ====================
        BUILDER.comment("Radiation Effects", "Visual and gameplay effects caused by radiation exposure").push("effects");

        // The range runs from -1.0 up to 0.0, so this modifier can only slow movement or leave it
        // unchanged. The default is -0.05.
        WOOZY_SPEED_MODIFIER = BUILDER
                .comment("Movement speed modifier for radiation sickness effect",
                        "Negative values slow the player down when irradiated")
                .defineInRange("woozySpeedModifier", -0.05d, -1.0d, 0.0d);

        // Range 0 to 1, with a default of 0.08.
        WOOZY_OFFSET_MAGNITUDE = BUILDER
                .comment("Random movement deviation intensity during radiation sickness",
                        "Higher values make movement more unpredictable")
                .defineInRange("woozyOffsetMagnitude", 0.08d, 0.0d, 1.0d);

        // Range 0 to 50, with a default of 5. Setting 0 is described as disabling the camera
        // effect.
        WOOZY_CAMERA_WOBBLE = BUILDER
                .comment("Camera shake intensity during severe radiation exposure",
                        "Set to 0 to disable camera effects")
                .defineInRange("woozyCameraWobble", 5.0d, 0.0d, 50.0d);

        // The upper bound of 2.0 allows more than full volume, unlike geigerSoundVolume's limit of
        // 1.0.
        DEATH_RINGING_VOLUME = BUILDER
                .comment("Volume of the death ringing sound effect during fatal radiation",
                        "Plays when radiation reaches critical levels")
                .defineInRange("deathRingingVolume", 1.0d, 0.0d, 2.0d);

        // Closes "effects".
        BUILDER.pop();

        // ==================== Protection & Medicine ====================
        BUILDER.comment("Protection & Medicine", "Radiation protection, armor, medicine, and treatment options").push("protection");

        // Every StackingStrategy constant is passed as acceptable, and the default is ADDITIVE.
        // Under MULTIPLICATIVE, 10% and 20% give 1 - (0.9 × 0.8) = 0.28.
        PROTECTION_STACKING_STRATEGY = BUILDER
                .comment("How multiple radiation protection sources combine:",
                        "ADDITIVE: 10% + 20% = 30% total reduction",
                        "MULTIPLICATIVE: 10% and 20% = 28% total reduction (more realistic)")
                .defineEnum("protectionStackingStrategy", StackingStrategy.ADDITIVE,
                        Arrays.asList(StackingStrategy.values()));

        // Like radiationPerBlockDistance, the default is a float literal widened to double.
        // Allowed range is 0 to 1.
        FOG_RADIATION_REDUCTION = BUILDER
                .comment("Reduction in protection effectiveness when in radioactive fog",
                        "0.1 = 10% less effective, simulating fog penetration")
                .defineInRange("fogRadiationReduction", 0.1f, 0.0d, 1.0d);

        // Integer level from 1 to 10, with a default of 3. The lower bound of 1 means the maximum
        // level is always at least one.
        ANTI_RAD_MAX_LEVEL = BUILDER
                .comment("Maximum level for the Anti-Radiation enchantment",
                        "Higher levels provide more protection")
                .defineInRange("antiRadMaxLevel", 3, 1, 10);
        // A plain boolean with a default of true.
        ANTI_RAD_IS_TREASURE = BUILDER
                .comment("Whether Anti-Radiation enchantment is treasure-only",
                        "If true, cannot be obtained through normal enchanting")
                .define("antiRadIsTreasure", true);

        // A fraction from 0 to 1, where 0.2 is described as 20% per level.
        ANTI_RAD_REDUCTION_PER_LEVEL = BUILDER
                .comment("Radiation protection per enchantment level (as decimal)",
                        "0.2 = 20% protection per level")
                .defineInRange("antiRadReductionPerLevel", 0.2d, 0.0d, 1.0d);

        // The three armor tiers are independent fractions from 0 to 1. Nothing here requires a
        // higher tier to exceed a lower one.
        TIER_1_RADIATION_REDUCTION = BUILDER
                .comment("Radiation protection for Tier 1 armor (basic protection)",
                        "Percentage of radiation blocked (0.12 = 12% reduction)")
                .defineInRange("tier1RadiationReduction", 0.12d, 0.0d, 1.0d);

        // The default of 0.16 sits between the tier 1 default of 0.12 and the tier 3 default of
        // 0.20.
        TIER_2_RADIATION_REDUCTION = BUILDER
                .comment("Radiation protection for Tier 2 armor (improved protection)",
                        "Percentage of radiation blocked (0.16 = 16% reduction)")
                .defineInRange("tier2RadiationReduction", 0.16d, 0.0d, 1.0d);

        // The default is 0.20, the largest of the three tier defaults.
        TIER_3_RADIATION_REDUCTION = BUILDER
                .comment("Radiation protection for Tier 3 armor (advanced protection)",
                        "Percentage of radiation blocked (0.20 = 20% reduction)")
                .defineInRange("tier3RadiationReduction", 0.20d, 0.0d, 1.0d);

        // Integer from 0 to 100, with a default of 10.
        FLUSHING_AMOUNT_PER_LEVEL = BUILDER
                .comment("Radiation removed per level of Radiation Flushing effect",
                        "Higher values make medicine more effective")
                .defineInRange("flushingAmountPerLevel", 10, 0, 100);

        // Integer from 0 to 10, with a default of 1.
        RAD_X_CAP_AMOUNT = BUILDER
                .comment("Maximum safe amplifier level for Rad-X resistance effect",
                        "Higher levels may cause negative side effects")
                .defineInRange("radXCapAmount", 1, 0, 10);

        // A fraction from 0 to 1. The default of 0.75 is described as a 75% reduction.
        TONGS_INVENTORY_RADIATION_REDUCTION = BUILDER
                .comment("Percentage of inventory radiation reduced by Industrial Tongs",
                        "0.75 = 75% reduction when carrying radioactive items")
                .defineInRange("tongsInventoryRadiationReduction", 0.75d, 0.0d, 1.0d);

        // When true, durability wear is governed by tongsMaxDamage and tongsDamageChance.
        TONGS_HAVE_DURABILITY = BUILDER
                .comment("Whether Industrial Tongs degrade from protecting against radiation",
                        "If false, tongs never break from radiation exposure")
                .define("tongsHaveDurability", true);

        // Integer from 1 to 1000, with a default of 250.
        TONGS_MAX_DAMAGE = BUILDER
                .comment("Maximum durability of Industrial Tongs",
                        "Higher values make tongs last longer")
                .defineInRange("tongsMaxDamage", 250, 1, 1000);

        // As described, a chance of 0.1 means each radioactive stack has a one-in-ten chance per
        // second to cost one durability point.
        TONGS_DAMAGE_CHANCE = BUILDER
                .comment("Chance per second that tongs take 1 damage per radioactive item stack",
                        "0.1 = 10% chance per second per radioactive stack")
                .defineInRange("tongsDamageChance", 0.1d, 0.0d, 1.0d);

        // Closes "protection".
        BUILDER.pop();

        // ==================== Performance Settings ====================
        BUILDER.comment("Performance & Technical Settings", "Optimization settings that may impact performance").push("performance");

        // Integer from 1 to 200 ticks. The default of 60 ticks is 3 seconds at 20 ticks per
        // second, and the lower bound of 1 means recalculation can never be disabled.
        MOB_RADIATION_CACHE_INTERVAL = BUILDER
                .comment("How often mob radiation is recalculated (in ticks)",
                        "Higher values improve performance but reduce accuracy (20 ticks = 1 second)")
                .defineInRange("mobRadiationCacheInterval", 60, 1, 200);

        // If drawn once per second as described, the default of 0.02 averages about one validation
        // every 50 seconds. A value of 0 would never validate.
        STOCHASTIC_VALIDATION_PROBABILITY = BUILDER
                .comment("Probability to validate radiation sources each second (0.0-1.0)",
                        "Lower values improve performance but may allow invalid sources to persist",
                        "Only change if experiencing performance issues")
                .defineInRange("stochasticValidationProbability", 0.02d, 0.0d, 1.0d);

        // Integer from 1 to 16 chunks. The default of 4 covers 64 blocks.
        PLAYER_SCAN_RADIUS_CHUNKS = BUILDER
                .comment("The radius, in chunks, around the player to scan for environmental radiation sources.")
                .defineInRange("playerScanRadiusChunks", 4, 1, 16);

        // Closes "performance". The next pop closes the root section opened at the top.
        BUILDER.pop();

        // Close main category
        BUILDER.pop();

        // Built only after all pops, so every define above is part of the spec.
        SPEC = BUILDER.build();
    }

    /**
     * The MOD-bus subscription for modid "radioactive" delivers config events for this mod's
     * configs. The spec check below filters them further.
     */
    @SubscribeEvent
    public static void onConfigReload(final ModConfigEvent.Reloading event) {
        // Compared by reference, so that events for any other config registered by the mod do
        // nothing here.
        if (event.getConfig().getSpec() == SPEC) {
            validateConfigs();
            Radioactive.LOGGER.info("Radioactive configs reloaded");
        }
    }

    /**
     * Runs when the config file is first loaded, before later reloads reach onConfigReload.
     */
    @SubscribeEvent
    public static void onConfigLoad(final ModConfigEvent.Loading event) {
        // Same identity filter as in onConfigReload.
        if (event.getConfig().getSpec() == SPEC) {
            validateConfigs();
            Radioactive.LOGGER.info("Radioactive configs loaded");
        }
    }

    private static void validateConfigs() {
    }

    /**
     * Clamps a radiation value to the configured maximum
     */
    public static float clampRadiation(float radiation) {
        // The lower bound comes first, then the current maximum, read fresh on each call so that
        // reloads take effect. With the default of 1200, -5 gives 0, 1500 gives 1200 and 300 stays
        // 300. A NaN input passes through unchanged, because Math.max and Math.min return NaN.
        return Math.min(Math.max(0, radiation), MAX_RADIATION.get().floatValue());
    }
}
