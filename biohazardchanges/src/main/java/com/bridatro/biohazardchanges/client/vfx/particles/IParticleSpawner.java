/*
 * Strategy that picks the world position for one particle, given the level and an origin point.
 */
package com.bridatro.biohazardchanges.client.vfx.particles;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

@FunctionalInterface
public interface IParticleSpawner {
    Vec3 getPosition(Level level, Vec3 origin);
}
