/*
 * Spawns client particle bursts spread inside a cone around a given direction: bright additive
 * sparks and slower grey smoke. Both methods sample directions the same way, picking a tilt up to
 * maxAngleRad and an azimuth for each particle, then building a unit vector from a basis around
 * the cone axis. Every random draw goes through getRandom, which uses BulletDeflectionHandler's
 * seeded source when there is one, so a given seed repeats the same burst, and a per-thread source
 * otherwise.
 */
package com.bridatro.biohazardchanges.client;

import com.bridatro.biohazardchanges.common.events.BulletDeflectionHandler;

import java.awt.Color;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Vector3f;

import team.lodestar.lodestone.registry.common.particle.LodestoneParticleRegistry;
import team.lodestar.lodestone.systems.easing.Easing;
import team.lodestar.lodestone.systems.particle.builder.WorldParticleBuilder;
import team.lodestar.lodestone.systems.particle.data.GenericParticleData;
import team.lodestar.lodestone.systems.particle.data.color.ColorParticleData;
import team.lodestar.lodestone.systems.particle.data.spin.SpinParticleData;
import team.lodestar.lodestone.systems.particle.render_types.LodestoneWorldParticleRenderType;
import team.lodestar.lodestone.systems.particle.world.behaviors.components.LodestoneBehaviorComponent;

@OnlyIn(Dist.CLIENT)
public class ClientParticleHandler {

    /**
     * Each thread gets its own source, created on first use, so unseeded draws share no state
     * across threads.
     */
    private static final ThreadLocal<RandomSource> RANDOM_THREAD_LOCAL = ThreadLocal
            .withInitial(RandomSource::m_216327_);

    /**
     * Checked on every draw rather than once per burst.
     */
    private static RandomSource getRandom() {
        // Inside BulletDeflectionHandler.runWithSeed the seeded source is used, so the layout repeats.
        RandomSource seeded = BulletDeflectionHandler.seededRandom();
        return seeded != null ? seeded : RANDOM_THREAD_LOCAL.get();
    }

    /**
     * Unlike spawnSmoke, this method has no early return on the level flag. Sparks spawn 0.2 below
     * the given y and fall under strong gravity.
     */
    public static void spawnRicochetSparkCone(Level level, double x, double y, double z, Vec3 coneDirection,
            float maxAngleRad, float speed, int count) {
        Vec3 normalizedConeDir = coneDirection.m_82541_();
        Vector3f coneDirJoml = new Vector3f((float) normalizedConeDir.f_82479_, (float) normalizedConeDir.f_82480_,
                (float) normalizedConeDir.f_82481_);

        for (int i = 0; i < count; i++) {
            // The tilt from the axis is maxAngleRad times a draw; for example, maxAngleRad 0.5
            // with a draw of 0.4 gives 0.2 rad.
            float angle = maxAngleRad * getRandom().m_188501_();

            Vector3f u;
            // u must be perpendicular to the axis: both candidates dot with (x, y, z) to 0.
            // Choosing by the larger of |x| and |z| keeps u from being zero for a unit axis; for
            // axis (0, 1, 0) the else branch gives (0, 0, 1).
            if (Math.abs(coneDirJoml.x) > Math.abs(coneDirJoml.z)) {
                u = new Vector3f(-coneDirJoml.y, coneDirJoml.x, 0.0f);
            } else {
                u = new Vector3f(0.0f, -coneDirJoml.z, coneDirJoml.y);
            }
            u.normalize();
            // axis × u is perpendicular to both, and with two perpendicular unit inputs it is unit
            // too, so u, v and the axis form an orthonormal basis.
            Vector3f v = new Vector3f(coneDirJoml).cross(u);

            // The azimuth picks where around the axis the particle points, taken over a full turn
            // of 2π.
            float randAzimuth = (float) (getRandom().m_188500_() * 2.0 * Math.PI);

            float sinAngle = (float) Math.sin(angle);
            float cosAngle = (float) Math.cos(angle);
            // This is a point on a circle of radius sin(angle) in the plane of u and v.
            Vector3f pointOnConeBase = new Vector3f(u)
                    .mul((float) Math.cos(randAzimuth) * sinAngle)
                    .add(new Vector3f(v).mul((float) Math.sin(randAzimuth) * sinAngle));

            // Adding axis·cos(angle) gives a unit vector exactly angle away from the axis, since
            // cos² + sin² = 1; at angle 0 it is the axis itself.
            Vector3f particleDir = new Vector3f(coneDirJoml)
                    .mul(cosAngle)
                    .add(pointOnConeBase);

            // The speed factor is 0.8 plus 0.4 times a draw; for speed 1.0, a draw of 0.5 gives
            // 1.0.
            float particleSpeed = speed * (0.8f + getRandom().m_188501_() * 0.4f);

            double vx = particleDir.x * particleSpeed;
            double vy = particleDir.y * particleSpeed;
            double vz = particleDir.z * particleSpeed;

            // The lifetime is given as a supplier that also draws through getRandom, so it follows
            // the seeded source as well.
            WorldParticleBuilder.create(LodestoneParticleRegistry.SPARK_PARTICLE)
                    .setLifetime(() -> 8 + getRandom().m_188503_(9))
                    .setGravityStrength(10f)
                    .setFrictionStrength(2f)
                    .setColorData(ColorParticleData.create(new Color(255, 255, 205), new Color(81, 76, 24))
                            .setCoefficient(1.5f).setEasing(Easing.QUAD_OUT).build())
                    .setTransparencyData(GenericParticleData.create(1f, 0f).setCoefficient(1.2f)
                            .setEasing(Easing.QUAD_IN).build())
                    .setScaleData(GenericParticleData.create(0.06f, 0.01f).setCoefficient(1.2f)
                            .setEasing(Easing.QUAD_OUT).build())
                    .setBehavior(LodestoneBehaviorComponent.SPARK)
                    .setRenderType(LodestoneWorldParticleRenderType.ADDITIVE)
                    .setFullBrightLighting()
                    .enableNoClip()
                    .setMotion(vx, vy, vz)
                    .spawn(level, x, y - 0.2, z);
        }
    }

    /**
     * Uses the same cone sampling as spawnRicochetSparkCone, but the smoke is slower, longer-lived
     * and nearly weightless, and nothing spawns when level.f_46443_ is false.
     */
    public static void spawnSmoke(Level level, double x, double y, double z, Vec3 coneDirection, float maxAngleRad,
            float speed, int count) {
        if (!level.f_46443_)
            return;

        Vec3 normalizedConeDir = coneDirection.m_82541_();
        Vector3f coneDirJoml = new Vector3f((float) normalizedConeDir.f_82479_, (float) normalizedConeDir.f_82480_,
                (float) normalizedConeDir.f_82481_);

        for (int i = 0; i < count; i++) {
            float angle = maxAngleRad * getRandom().m_188501_();

            Vector3f u;
            if (Math.abs(coneDirJoml.x) > Math.abs(coneDirJoml.z)) {
                u = new Vector3f(-coneDirJoml.y, coneDirJoml.x, 0.0f);
            } else {
                u = new Vector3f(0.0f, -coneDirJoml.z, coneDirJoml.y);
            }
            u.normalize();
            Vector3f v = new Vector3f(coneDirJoml).cross(u);

            float randAzimuth = (float) (getRandom().m_188500_() * 2.0 * Math.PI);

            float sinAngle = (float) Math.sin(angle);
            float cosAngle = (float) Math.cos(angle);
            Vector3f pointOnConeBase = new Vector3f(u)
                    .mul((float) Math.cos(randAzimuth) * sinAngle)
                    .add(new Vector3f(v).mul((float) Math.sin(randAzimuth) * sinAngle));

            Vector3f particleDir = new Vector3f(coneDirJoml)
                    .mul(cosAngle)
                    .add(pointOnConeBase);

            // The factor is 0.3 plus 0.7 times a draw, so puffs range from slow to full speed; for
            // speed 0.2, a draw of 0.5 gives 0.2 × 0.65 = 0.13.
            float particleSpeed = speed * (0.3f + getRandom().m_188501_() * 0.7f);

            double vx = particleDir.x * particleSpeed;
            double vy = particleDir.y * particleSpeed;
            double vz = particleDir.z * particleSpeed;

            // Transparency is given three values, 0.08, 0.32 and 0, so each puff grows more opaque
            // before fading out, while its scale grows from 0.1 to 0.3.
            WorldParticleBuilder.create(LodestoneParticleRegistry.SMOKE_PARTICLE)
                    .setLifetime(() -> 10 + getRandom().m_188503_(20))
                    .setGravityStrength(0.05f)
                    .setFrictionStrength(0.9f)
                    .setColorData(ColorParticleData.create(new Color(200, 200, 200), new Color(100, 100, 100, 50))
                            .setCoefficient(1f).setEasing(Easing.QUAD_OUT).build())
                    .setTransparencyData(GenericParticleData.create(0.08f, 0.32f, 0f).build())
                    .setSpinData(SpinParticleData.create(0.2f).build())
                    .setScaleData(GenericParticleData.create(0.1f, 0.3f).setCoefficient(1f).setEasing(Easing.SINE_IN_OUT)
                            .build())
                    .enableNoClip()
                    .setMotion(vx, vy, vz)
                    .spawn(level, x, y, z);
        }
    }
}
