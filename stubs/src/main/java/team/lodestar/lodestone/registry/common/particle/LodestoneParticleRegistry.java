// Stand-in for Lodestone's LodestoneParticleRegistry: the particle types Lodestone registers under "lodestone".
package team.lodestar.lodestone.registry.common.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import team.lodestar.lodestone.systems.particle.world.type.LodestoneWorldParticleType;

/**
 * Only three particle types are registered here, while Lodestone registers more.
 */
public final class LodestoneParticleRegistry {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "lodestone");

    public static final RegistryObject<LodestoneWorldParticleType> SMOKE_PARTICLE = PARTICLES.register("smoke", LodestoneWorldParticleType::new);
    public static final RegistryObject<LodestoneWorldParticleType> SPARK_PARTICLE = PARTICLES.register("spark", LodestoneWorldParticleType::new);
    public static final RegistryObject<LodestoneWorldParticleType> TERRAIN_PARTICLE = PARTICLES.register("terrain", LodestoneWorldParticleType::new);

    private LodestoneParticleRegistry() {}
}
