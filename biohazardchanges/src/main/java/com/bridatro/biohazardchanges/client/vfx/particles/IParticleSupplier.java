/*
 * Strategy that picks the particle options for one spawn from the level, a random source and the
 * block position of that spawn; the implementation shown may return null.
 */
package com.bridatro.biohazardchanges.client.vfx.particles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface IParticleSupplier {
    ParticleOptions get(Level level, RandomSource random, BlockPos spawnPos);
}
