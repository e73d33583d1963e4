package com.bridatro.biohazardchanges.client.vfx.particles;

import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

import team.lodestar.lodestone.systems.particle.builder.WorldParticleBuilder;

/**
 * A functional interface for a script that controls a single particle's appearance.
 * It is responsible for configuring a `WorldParticleBuilder` based on the particle's
 * current state within its timeline.
 *
 */
@FunctionalInterface
public interface IParticleScript {
    /**
     * Configures a particle's data for the given timeline instance.
     * @param timeline The parent timeline instance, which provides access to the particle's age, etc.
     * @param builder The particle builder to configure with its current properties.
     */
    void apply(TimelineInstance timeline, WorldParticleBuilder builder);
}
