// Stand-in for Lodestone's LodestoneWorldParticleType: the registered particle type its world particles use.
package team.lodestar.lodestone.systems.particle.world.type;

import net.minecraft.core.particles.ParticleType;
import team.lodestar.lodestone.systems.particle.world.options.WorldParticleOptions;

public class LodestoneWorldParticleType extends ParticleType<WorldParticleOptions> {
    public LodestoneWorldParticleType() {
        super(false);
    }
}
