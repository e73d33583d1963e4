/*
 * Builds particle suppliers that look at the world at spawn time. The terrain supplier reads the
 * block state at a ground position derived from the spawn position, and it turns that block into a
 * Lodestone terrain particle. The particle therefore takes on the look of whatever block the
 * effect stands on.
 */
package com.bridatro.biohazardchanges.client.vfx.particles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import team.lodestar.lodestone.registry.common.particle.LodestoneParticleRegistry;
import team.lodestar.lodestone.systems.particle.world.options.LodestoneTerrainParticleOptions;

@OnlyIn(Dist.CLIENT)
public class ParticleSuppliers {
    public static IParticleSupplier terrainParticles() {
        // The returned lambda is stateless, so one supplier can serve many spawns; callers must
        // handle a null result.
        return (level, random, spawnPos) -> {
            BlockPos groundPos = spawnPos.m_7495_();
            BlockState groundState = level.m_8055_(groundPos);

            // No particles when there is no block below
            if (groundState.m_60795_()) {
                return null;
            }

            // Both the ground state and the ground position go into the options, so the particle
            // can match the block at that spot.
            return new LodestoneTerrainParticleOptions((ParticleType) LodestoneParticleRegistry.TERRAIN_PARTICLE.get(), groundState, groundPos);
        };
    }
}
