// Stand-in for the Lodestone library mod's entry: registers its particle types on its mod bus.
package team.lodestar.lodestone;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import team.lodestar.lodestone.registry.common.particle.LodestoneParticleRegistry;

@Mod(LodestoneLib.LODESTONE)
public class LodestoneLib {
    public static final String LODESTONE = "lodestone";

    public LodestoneLib() {
        LodestoneParticleRegistry.PARTICLES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
