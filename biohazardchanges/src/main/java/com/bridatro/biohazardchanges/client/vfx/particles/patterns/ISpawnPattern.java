/*
 * Produces the offsets, relative to a VFX instance, at which its particles are spawned.
 */
package com.bridatro.biohazardchanges.client.vfx.particles.patterns;

import com.bridatro.biohazardchanges.client.vfx.VfxInstance;

import java.util.Collection;

import net.minecraft.world.phys.Vec3;

@FunctionalInterface
public interface ISpawnPattern {
    Collection<Vec3> getPositions(VfxInstance instance);
}
