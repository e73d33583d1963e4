/*
 * Spawns particles along chunk edges, all at the surface height read at the chunk's minimum
 * corner, using the level's random source to thin them out. renderChunkBorders covers all four
 * edges behind an extra 30% gate, while renderBorderEdge draws one chosen side per call.
 */
package com.bridatro.radioactive.client.renderer;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ChunkBorderRenderer {
    @OnlyIn(Dist.CLIENT)
    public static void renderChunkBorders(Level level, ChunkPos chunkPos) {
        // There are two 30% draws: the whole call spawns nothing 70% of the time, and each sample
        // point then passes with a further 30% chance, so a given point fires in about 9% of
        // calls.
        if (level.f_46441_.m_188501_() < 0.3f) { // Reduce particle spawn rate
            int minX = chunkPos.m_45604_();
            int maxX = chunkPos.m_45608_();
            int minZ = chunkPos.m_45605_();
            int maxZ = chunkPos.m_45609_();
            // A single height serves the whole chunk, taken at (minX, minZ), so edges over uneven
            // ground still get particles at that one level.
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, minX, minZ);

            // Samples every 4 blocks starting at minX. With maxX = minX + 15 this gives minX, +4,
            // +8 and +12, so maxX itself is sampled only when the span is a multiple of 4.
            for (int x = minX; x <= maxX; x+=4) {
                if (level.f_46441_.m_188501_() < 0.3f) {
                    // Each passing x puts one particle on both the minZ and maxZ edges, each with
                    // an upward speed of 0.05.
                    level.m_7106_(ParticleTypes.f_123810_, x, y + 0.1, minZ, 0, 0.05, 0);
                    level.m_7106_(ParticleTypes.f_123810_, x, y + 0.1, maxZ, 0, 0.05, 0);
                }
            }
            for (int z = minZ; z <= maxZ; z+=4) {
                if (level.f_46441_.m_188501_() < 0.3f) {
                    level.m_7106_(ParticleTypes.f_123810_, minX, y + 0.1, z, 0, 0.05, 0);
                    level.m_7106_(ParticleTypes.f_123810_, maxX, y + 0.1, z, 0, 0.05, 0);
                }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void renderBorderEdge(Level level, ChunkPos chunkPos, Direction direction) {
        int minX = chunkPos.m_45604_();
        int maxX = chunkPos.m_45608_();
        int minZ = chunkPos.m_45605_();
        int maxZ = chunkPos.m_45609_();
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, minX, minZ);

        // NORTH and SOUTH run along x at minZ and maxZ, while EAST and WEST run along z at maxX
        // and minX; any other direction spawns nothing.
        switch (direction) {
            case NORTH:
                for (int x = minX; x <= maxX; x+=4) {
                    if (level.f_46441_.m_188501_() < 0.3f) {
                        level.m_7106_(ParticleTypes.f_123810_, x, y + 0.1, minZ, 0, 0.05, 0);
                    }
                }
                break;
            case SOUTH:
                for (int x = minX; x <= maxX; x+=4) {
                    if (level.f_46441_.m_188501_() < 0.3f) {
                        level.m_7106_(ParticleTypes.f_123810_, x, y + 0.1, maxZ, 0, 0.05, 0);
                    }
                }
                break;
            case EAST:
                for (int z = minZ; z <= maxZ; z+=4) {
                    if (level.f_46441_.m_188501_() < 0.3f) {
                        level.m_7106_(ParticleTypes.f_123810_, maxX, y + 0.1, z, 0, 0.05, 0);
                    }
                }
                break;
            case WEST:
                for (int z = minZ; z <= maxZ; z+=4) {
                    if (level.f_46441_.m_188501_() < 0.3f) {
                        level.m_7106_(ParticleTypes.f_123810_, minX, y + 0.1, z, 0, 0.05, 0);
                    }
                }
                break;
        }
    }
}
