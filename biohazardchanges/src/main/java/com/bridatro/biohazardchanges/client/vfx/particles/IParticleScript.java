/*
 * Callback that adjusts a Lodestone world particle builder using the state of the VFX instance it
 * belongs to.
 */
package com.bridatro.biohazardchanges.client.vfx.particles;

import com.bridatro.biohazardchanges.client.vfx.VfxInstance;

import team.lodestar.lodestone.systems.particle.builder.WorldParticleBuilder;

@FunctionalInterface
public interface IParticleScript {
    void apply(VfxInstance instance, WorldParticleBuilder particle);
}
