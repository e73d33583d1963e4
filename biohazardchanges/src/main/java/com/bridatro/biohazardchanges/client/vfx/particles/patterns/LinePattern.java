/*
 * Lays points in a straight row along the x axis, centred on the effect's origin, with both ends
 * included. The results are offsets at y and z of 0.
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
public class LinePattern implements ISpawnPattern {
    private final int particleCount;
    private final float length;

    public LinePattern(int particleCount, float length) {
        this.particleCount = particleCount;
        this.length = length;
    }

    @Override
    public Collection<Vec3> getPositions(VfxInstance instance) {
        List<Vec3> positions = new ArrayList<>();
        float start = -length / 2;

        // One point, zero or a negative count all give a single point at the left end, not at the
        // centre, and this also keeps the step below from dividing by zero.
        if (particleCount <= 1) {
            positions.add(new Vec3(start, 0, 0));
            return positions;
        }

        // Dividing by count minus one puts the last point exactly at +length/2; with 3 points and
        // length 2 the step is 1, giving x = -1, 0 and 1.
        float step = length / (particleCount - 1);
        for (int i = 0; i < particleCount; i++) {
            positions.add(new Vec3(start + (i * step), 0, 0));
        }
        return positions;
    }
}
