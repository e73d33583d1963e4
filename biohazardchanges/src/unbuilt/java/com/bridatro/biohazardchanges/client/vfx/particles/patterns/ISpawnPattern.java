package com.bridatro.biohazardchanges.client.vfx.particles.patterns;

import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

import java.util.Collection;

import net.minecraft.world.phys.Vec3;

/**
 * Defines the spatial pattern for where particles are initially spawned relative to the effect's center.
 *
 */
@FunctionalInterface
public interface ISpawnPattern {
    /**
     * Generates a collection of spawn positions.
     * @param timeline The parent timeline instance.
     * @return A collection of 3D vectors defining the spawn positions for particles.
     */
    Collection<Vec3> getPositions(TimelineInstance timeline);
}
