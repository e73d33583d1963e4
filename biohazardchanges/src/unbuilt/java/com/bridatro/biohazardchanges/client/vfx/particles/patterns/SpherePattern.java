package com.bridatro.biohazardchanges.client.vfx.particles.patterns;

import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Spawns particles randomly distributed on the surface of a sphere.
 *
 */
@OnlyIn(Dist.CLIENT)
public class SpherePattern implements ISpawnPattern {
    private final float radius;
    private final int particleCount;

    public SpherePattern(float radius, int particleCount) {
        this.radius = radius;
        this.particleCount = particleCount;
    }

    @Override
    public Collection<Vec3> getPositions(TimelineInstance timeline) {
        List<Vec3> positions = new ArrayList<>();
        // Use the timeline's level as the random source.
        RandomSource random = timeline.getLevel().f_46441_;

        for (int i = 0; i < this.particleCount; i++) {
            // Pick a uniformly distributed point on a sphere.
            double theta = 2 * Math.PI * random.m_188500_(); // Azimuthal angle
            // Taking acos of a uniform value in [-1, 1] keeps points from crowding at the poles,
            // which a uniform phi would cause.
            double phi = Math.acos(1 - 2 * random.m_188500_()); // Polar angle

            double x = this.radius * Math.sin(phi) * Math.cos(theta);
            double y = this.radius * Math.sin(phi) * Math.sin(theta);
            // Here the polar axis is Z rather than Y, which makes no difference to a uniform
            // spread.
            double z = this.radius * Math.cos(phi);

            positions.add(new Vec3(x, y, z));
        }
        return positions;
    }
}
