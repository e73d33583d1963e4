// Stand-in for Lodestone's WorldParticleOptions: the particle type a Lodestone world particle is spawned as.
package team.lodestar.lodestone.systems.particle.world.options;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class WorldParticleOptions implements ParticleOptions {
    public final ParticleType<?> type;

    public WorldParticleOptions(ParticleType<?> type) {
        this.type = type;
    }

    @Override
    public ParticleType<?> m_6012_() { return type; }
}
