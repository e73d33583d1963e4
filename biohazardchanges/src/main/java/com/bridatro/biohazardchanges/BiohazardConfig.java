/*
 * Builds the mod's common config spec once, in a static block: one boolean, "enabled", inside a
 * "xaero" section, defaulting to false, with the finished spec stored in CONFIG.
 */
package com.bridatro.biohazardchanges;

import net.minecraftforge.common.ForgeConfigSpec;

public class BiohazardConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec CONFIG;

    public static final ForgeConfigSpec.BooleanValue XAERO_COMPAT_ENABLED;

    static {
        BUILDER.comment("Xaero's Minimap / World Map compatibility").push("xaero");

        XAERO_COMPAT_ENABLED = BUILDER
                .comment(
                        "If enabled, BiohazardChanges will control Xaero's Minimap/World Map rendering based on Console sync.",
                        "If disabled, BiohazardChanges will not interfere with Xaero's mods and the Console Sync tab is disabled.")
                .define("enabled", false);

        // The section is closed before build() and after the value is defined, so
        // XAERO_COMPAT_ENABLED sits under "xaero" and is part of the built CONFIG.
        BUILDER.pop();
        CONFIG = BUILDER.build();
    }
}
