// Stand-in for the Lodestone library mod's entry: registers its particle types, and their providers, on its mod bus.
package team.lodestar.lodestone;

import java.util.List;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;
import team.lodestar.lodestone.registry.common.particle.LodestoneParticleRegistry;
import team.lodestar.lodestone.systems.particle.world.LodestoneWorldParticle;
import team.lodestar.lodestone.systems.particle.world.type.LodestoneWorldParticleType;

@Mod(LodestoneLib.LODESTONE)
public class LodestoneLib {
    public static final String LODESTONE = "lodestone";

    public LodestoneLib() {
        LodestoneParticleRegistry.PARTICLES.register(FMLJavaModLoadingContext.get().getModEventBus());
        FMLJavaModLoadingContext.get().getModEventBus().addListener((RegisterParticleProvidersEvent event) -> {
            // These providers ignore the options and sprite set, and only three types get one;
            // Lodestone's own factories build each particle from both.
            for (RegistryObject<LodestoneWorldParticleType> type : List.of(LodestoneParticleRegistry.SMOKE_PARTICLE, LodestoneParticleRegistry.SPARK_PARTICLE, LodestoneParticleRegistry.TERRAIN_PARTICLE))
                event.registerSpriteSet(type.get(), sprites -> (options, level, x, y, z, xd, yd, zd) -> new LodestoneWorldParticle(level, x, y, z, xd, yd, zd));
        });
    }
}
