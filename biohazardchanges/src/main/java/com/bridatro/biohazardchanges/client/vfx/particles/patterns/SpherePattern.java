/*
 * Scatters points at random over the surface of a sphere around the effect's origin. The positions
 * are offsets with their length equal to the radius. Randomness comes from the random source of
 * the instance's level, so each call gives a new set of points and the instance must have a level.
 */
package com.bridatro.biohazardchanges.client.vfx.particles.patterns;

import com.bridatro.biohazardchanges.client.vfx.VfxInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SpherePattern implements ISpawnPattern {
    private final float radius;
    private final int particleCount;

    public SpherePattern(float radius, int particleCount) {
        this.radius = radius;
        this.particleCount = particleCount;
    }

    @Override
    public Collection<Vec3> getPositions(VfxInstance instance) {
        List<Vec3> positions = new ArrayList<>();
        RandomSource random = instance.getLevel().f_46441_;

        // A count of zero or less returns an empty list.
        for (int i = 0; i < particleCount; i++) {
            double theta = 2 * Math.PI * random.m_188500_();
            // acos keeps points evenly spread over the sphere surface
            double phi = Math.acos(1 - 2 * random.m_188500_());
            double x = radius * Math.sin(phi) * Math.cos(theta);
            double y = radius * Math.sin(phi) * Math.sin(theta);
            double z = radius * Math.cos(phi);
            positions.add(new Vec3(x, y, z));
        }
        return positions;
    }
}
