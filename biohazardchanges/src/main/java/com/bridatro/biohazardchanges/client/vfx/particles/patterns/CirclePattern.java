/*
 * Spreads a fixed number of points evenly around a circle in the horizontal plane. The points are
 * offsets from the effect's origin, not world positions, all at height 0.
 */
package com.bridatro.biohazardchanges.client.vfx.particles.patterns;

import com.bridatro.biohazardchanges.client.vfx.VfxInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CirclePattern implements ISpawnPattern {
    private final float radius;
    private final int particleCount;

    public CirclePattern(float radius, int particleCount) {
        this.radius = radius;
        this.particleCount = particleCount;
    }

    @Override
    public Collection<Vec3> getPositions(VfxInstance instance) {
        List<Vec3> positions = new ArrayList<>();
        // A count of zero or less gives an empty list, because the loop never runs.
        for (int i = 0; i < particleCount; i++) {
            // Equal steps of 2π divided by the count; with 4 points the angles are 0, π/2, π and
            // 3π/2, so the first point is always at x equal to radius, z equal to 0.
            float angle = (float) (i * 2 * Math.PI / particleCount);
            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;
            positions.add(new Vec3(x, 0, z));
        }
        return positions;
    }
}
