/*
 * Produces evenly spaced offsets along the X axis, centred on the origin and spanning the given
 * length, with y and z at 0.
 */
package com.bridatro.biohazardchanges.client.vfx.particles.patterns;

import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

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
    public Collection<Vec3> getPositions(TimelineInstance timeline) {
        List<Vec3> positions = new ArrayList<>();
        float startX = -this.length / 2f;
        // Prevent division by zero if only one particle is requested.
        if (this.particleCount <= 1) {
            // With one particle, or a count of zero or less, the single point sits at the line's
            // start, not its centre: length 4 gives x -2.
            positions.add(new Vec3(startX, 0, 0));
            return positions;
        }
        // The first point is at -length/2 and the last at +length/2; length 4 with 3 particles
        // gives step 2 and x values -2, 0, 2.
        float step = this.length / (this.particleCount - 1);
        for (int i = 0; i < particleCount; i++) {
            positions.add(new Vec3(startX + i * step, 0, 0));
        }
        return positions;
    }
}
