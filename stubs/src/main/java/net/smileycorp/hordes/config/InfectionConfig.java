// Stand-in for Hordes' InfectionConfig: the infection settings Hordes reads from its config file.
package net.smileycorp.hordes.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class InfectionConfig {
    public static final ForgeConfigSpec.DoubleValue playerInfectChance;
    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("infection");
        playerInfectChance = builder.comment("Chance for a player to be infected when hit by an infected mob.")
                .defineInRange("playerInfectChance", 0.75, 0, 1);
        builder.pop();
        SPEC = builder.build();
    }

    private InfectionConfig() {}
}
