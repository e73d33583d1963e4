// Stand-in for Lodestone's LodestoneWorldParticle: the particle its world particle types spawn; a plain moving sprite.
package team.lodestar.lodestone.systems.particle.world;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;

public class LodestoneWorldParticle extends TextureSheetParticle {
    /**
     * Takes no options, whereas Lodestone's particle is built from them.
     */
    public LodestoneWorldParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    @Override
    public ParticleRenderType m_7556_() { return ParticleRenderType.f_107431_; }
}
