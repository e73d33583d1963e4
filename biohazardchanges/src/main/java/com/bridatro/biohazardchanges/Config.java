/*
 * Declares the mod's common settings as one Forge config spec, built once in the static
 * initializer. Values are defined inside four pushed sections (general, locator,
 * storm_proximity_check and music), and each section is closed by a pop before the next one opens.
 * CONFIG is built only after the last pop, so every value belongs to the finished spec. The public
 * value handles are read elsewhere once the spec has been registered and loaded.
 */
package com.bridatro.biohazardchanges;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec CONFIG;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue STORM_MIXIN_ENABLED;
    public static final ForgeConfigSpec.IntValue STORM_PROXIMITY_CHECK_INTERVAL;
    public static final ForgeConfigSpec.IntValue STORM_PROXIMITY_CHECK_RADIUS;
    public static final ForgeConfigSpec.BooleanValue CUSTOM_MUSIC_ENABLED;
    public static final ForgeConfigSpec.IntValue MUSIC_MIN_DELAY;
    public static final ForgeConfigSpec.IntValue MUSIC_MAX_DELAY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LOCATOR_WHITELIST;

    static {
        // Both this section and music define a key named enabled; they stay distinct because each
        // one sits under its own pushed path.
        BUILDER.comment("General settings").push("general");

        ENABLED = BUILDER
                .comment("Enable the mod")
                .define("enabled", true);

        BUILDER.pop();

        BUILDER.comment("Structure locator settings").push("locator");

        // The predicate is applied to each list element, so only String entries are accepted; the
        // four ids are the default list.
        LOCATOR_WHITELIST = BUILDER
                .comment("List of whitelisted structure ids to detect/locate.")
                .defineList("whitelist", List.of(
                        "minecraft:village_plains",
                        "minecraft:mansion",
                        "minecraft:stronghold",
                        "minecraft:bastion_remnant"
                ), o -> o instanceof String);

        BUILDER.pop();

        BUILDER.comment("Storm proximity check settings").push("storm_proximity_check");
        STORM_MIXIN_ENABLED = BUILDER
                .comment("Enable the mixin for storm proximity checks")
                .define("mixin_enabled", true);

        // The lower bound of 1 keeps the interval from being zero or negative.
        STORM_PROXIMITY_CHECK_INTERVAL = BUILDER
                .comment("The interval in ticks between storm proximity checks")
                .defineInRange("interval", 20, 1, Integer.MAX_VALUE);

        STORM_PROXIMITY_CHECK_RADIUS = BUILDER
                .comment("The radius in blocks around the player to check for storms")
                .defineInRange("radius", 2048, 1, Integer.MAX_VALUE);

        BUILDER.pop();

        BUILDER.comment("Music system settings").push("music");

        CUSTOM_MUSIC_ENABLED = BUILDER
                .comment("Enable the custom music system")
                .define("enabled", true);

        MUSIC_MIN_DELAY = BUILDER
                .comment("Minimum delay in ticks between music tracks (1200 = 1 minute)")
                .defineInRange("min_delay", 1200, 0, Integer.MAX_VALUE);

        // Both delays accept 0 as their lowest value, and nothing here ties this one to min_delay.
        MUSIC_MAX_DELAY = BUILDER
                .comment("Maximum additional random delay in ticks between music tracks")
                .defineInRange("max_delay", 2400, 0, Integer.MAX_VALUE);

        BUILDER.pop();

        CONFIG = BUILDER.build();
    }
}
