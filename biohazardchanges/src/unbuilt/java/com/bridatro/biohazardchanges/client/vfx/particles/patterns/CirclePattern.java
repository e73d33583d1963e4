/*
 * Produces evenly spaced offsets around a circle of the given radius in the XZ plane, all at y 0,
 * without reading the timeline passed in.
 */
package com.bridatro.biohazardchanges.client.vfx.particles.patterns;

import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Spawns particles in a 2D ring on the XZ plane.
 *
 */
@OnlyIn(Dist.CLIENT)
public class CirclePattern implements ISpawnPattern {
    private final float radius;
    private final int particleCount;

    public CirclePattern(float radius, int particleCount) {
        this.radius = radius;
        this.particleCount = particleCount;
    }

    @Override
    public Collection<Vec3> getPositions(TimelineInstance timeline) {
        List<Vec3> positions = new ArrayList<>();
        for (int i = 0; i < this.particleCount; i++) {
            // Each index gets an equal share of a full turn, so 4 particles at radius 2 land near
            // (2,0,0), (0,0,2), (-2,0,0) and (0,0,-2); a count of zero or less gives an empty
            // list.
            float angle = (float) ((double) i * 2.0 * Math.PI / (double) this.particleCount);
            double x = Math.cos(angle) * this.radius;
            double z = Math.sin(angle) * this.radius;
            positions.add(new Vec3(x, 0, z));
        }
        return positions;
    }
}
