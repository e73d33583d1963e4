// Stand-in for Lodestone's LodestoneTerrainParticleOptions: a world particle textured from a block state at a position.
package team.lodestar.lodestone.systems.particle.world.options;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.block.state.BlockState;

public class LodestoneTerrainParticleOptions extends WorldParticleOptions {
    public final BlockState state;
    public final BlockPos pos;

    public LodestoneTerrainParticleOptions(ParticleType<?> type, BlockState state, BlockPos pos) {
        super(type);
        this.state = state;
        this.pos = pos;
    }
}
