// Stand-in for the Hordes mod's entry: registers its infection effects and its config.
package net.smileycorp.hordes;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.smileycorp.hordes.config.InfectionConfig;
import net.smileycorp.hordes.infection.HordesInfection;

@Mod("hordes")
public class Hordes {
    public Hordes() {
        HordesInfection.EFFECTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, InfectionConfig.SPEC, "hordes-infection.toml");
    }
}
