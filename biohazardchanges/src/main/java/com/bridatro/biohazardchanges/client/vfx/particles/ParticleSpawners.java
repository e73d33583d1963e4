/*
 * Ready-made spawners that spread particles around an origin point in several shapes. Each shaped
 * spawner owns its own random source, created when the spawner is built, and draws fresh values on
 * every getPosition call, so one instance gives a different point each time it is called. The
 * level argument is never read; positions depend only on the origin and the shape's sizes. Point
 * is the exception and always returns the origin unchanged.
 */
package com.bridatro.biohazardchanges.client.vfx.particles;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ParticleSpawners {

    /**
     * Puts points on the surface of a sphere of the given radius, never inside it; the polar axis
     * runs along z, so phi near 0 lands at origin plus radius in z.
     */
    public static class Sphere implements IParticleSpawner {
        private final double radius;
        private final RandomSource random = RandomSource.m_216327_();

        public Sphere(double radius) {
            this.radius = radius;
        }

        @Override
        public Vec3 getPosition(Level level, Vec3 origin) {
            double theta = random.m_188500_() * Math.PI * 2;
            double phi = random.m_188500_() * Math.PI;
            double x = origin.m_7096_() + radius * Math.sin(phi) * Math.cos(theta);
            double y = origin.m_7098_() + radius * Math.sin(phi) * Math.sin(theta);
            double z = origin.m_7094_() + radius * Math.cos(phi);
            return new Vec3(x, y, z);
        }
    }

    public static class Cylinder implements IParticleSpawner {
        private final double radius;
        private final double height;
        private final boolean onEdge;
        private final RandomSource random = RandomSource.m_216327_();

        public Cylinder(double radius, double height, boolean onEdge) {
            this.radius = radius;
            this.height = height;
            this.onEdge = onEdge;
        }

        @Override
        public Vec3 getPosition(Level level, Vec3 origin) {
            // The angle and the radial distance come from separate draws, and the height comes
            // from a third.
            double angle = random.m_188500_() * 2 * Math.PI;
            // Either on the rim or anywhere inside the disc
            double r = onEdge ? radius : random.m_188500_() * radius;
            double x = origin.m_7096_() + r * Math.cos(angle);
            // Centres the height on the origin: with height 2 and a draw of 0.25 the offset is 0.5
            // minus 1, which is -0.5.
            double y = origin.m_7098_() + (random.m_188500_() * height) - (height / 2.0);
            double z = origin.m_7094_() + r * Math.sin(angle);
            return new Vec3(x, y, z);
        }
    }

    /**
     * Fills a box centred on the origin; each axis takes its own draw, and the draw minus 0.5 is
     * scaled by that side's size, so with width 2 a draw of 0.75 gives an x offset of +0.5.
     */
    public static class Box implements IParticleSpawner {
        private final double width, height, depth;
        private final RandomSource random = RandomSource.m_216327_();

        public Box(double width, double height, double depth) {
            this.width = width;
            this.height = height;
            this.depth = depth;
        }

        @Override
        public Vec3 getPosition(Level level, Vec3 origin) {
            double x = origin.m_7096_() + (random.m_188500_() - 0.5) * width;
            double y = origin.m_7098_() + (random.m_188500_() - 0.5) * height;
            double z = origin.m_7094_() + (random.m_188500_() - 0.5) * depth;
            return new Vec3(x, y, z);
        }
    }

    /**
     * Has no random source because every call returns the same origin object it was given.
     */
    public static class Point implements IParticleSpawner {

        @Override
        public Vec3 getPosition(Level level, Vec3 origin) {
            return origin;
        }
    }
}
