/*
 * Spawns particles for the particle clips on a timeline. On each spawning tick, a clip starts from
 * the instance position and adds any offset from its own nested position track. It then adds each
 * offset from its spawn pattern, or a single default offset when there is no pattern.
 * spawnParticle turns the clip's supplied particle options into a Lodestone builder or a plain
 * level particle at each point.
 */
package com.bridatro.biohazardchanges.client.vfx.handler;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;
import com.bridatro.biohazardchanges.client.vfx.base.clips.EffectClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.ParticleClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.PositionClip;
import com.bridatro.biohazardchanges.client.vfx.playback.TimelineInstance;

import java.util.Collection;
import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import team.lodestar.lodestone.systems.particle.builder.WorldParticleBuilder;
import team.lodestar.lodestone.systems.particle.render_types.LodestoneWorldParticleRenderType;
import team.lodestar.lodestone.systems.particle.world.options.LodestoneTerrainParticleOptions;
import team.lodestar.lodestone.systems.particle.world.options.WorldParticleOptions;

/**
 * Loaded only on the client side, since it calls client particle and level code.
 */
@OnlyIn(Dist.CLIENT)
public class ParticleTrackHandler implements IEffectTrackHandler {
    @Override
    public void handle(TimelineInstance instance, EffectTrack track) {
        for (EffectClip clip : track.getClips()) {
            if (clip instanceof ParticleClip particleClip) {
                // Spawning uses the absolute instance age, not the age within the clip. With
                // frequency 4, a clip active from age 10 spawns at 12, 16, 20 and so on. Frequency
                // must be non-zero, because integer modulo by zero throws ArithmeticException.
                if (particleClip.isActive(instance.getAge()) && instance.getAge() % particleClip.frequency == 0) {

                    // Resolve local position tracks
                    Vec3 basePos = instance.getPosition();

                    // Nested position clips are timed against the age since this particle clip
                    // started. All of those active at that age add their eased vectors into one
                    // offset, which then shifts the base position.
                    if (particleClip.localPositionTrack != null) {
                        Vec3 offset = Vec3.f_82478_;
                        int age = instance.getAge() - particleClip.getStartTime();

                        for (EffectClip nestedClip : particleClip.localPositionTrack.getClips()) {
                            if (nestedClip instanceof PositionClip posClip) {
                                // Active from the clip's start, inclusive, to start plus duration,
                                // exclusive. For a start of 5 and a duration of 10, this covers
                                // local ages 5 through 14.
                                if (posClip.getStartTime() <= age && age < posClip.getStartTime() + posClip.getDuration()) {
                                    float t = age - posClip.getStartTime();
                                    float d = posClip.getDuration();

                                    double x = posClip.easing.ease(t, posClip.fromPos.f_82479_, posClip.toPos.f_82479_ - posClip.fromPos.f_82479_, d);
                                    double y = posClip.easing.ease(t, posClip.fromPos.f_82480_, posClip.toPos.f_82480_ - posClip.fromPos.f_82480_, d);
                                    double z = posClip.easing.ease(t, posClip.fromPos.f_82481_, posClip.toPos.f_82481_ - posClip.fromPos.f_82481_, d);

                                    offset = offset.m_82549_(new Vec3(x, y, z));
                                }
                            }
                        }

                        basePos = basePos.m_82549_(offset);
                    }

                    // Resolve spawn positions
                    Collection<Vec3> spawnPositions;

                    // The pattern gets the whole instance and returns offsets relative to the
                    // already shifted base position.
                    if (particleClip.spawnPattern != null) {
                        spawnPositions = particleClip.spawnPattern.getPositions(instance);
                    } else {
                        spawnPositions = Collections.singletonList(Vec3.f_82478_);
                    }

                    for (Vec3 spawnOffset : spawnPositions) {
                        Vec3 spawnPos = basePos.m_82549_(spawnOffset);

                        spawnParticle(instance, particleClip, spawnPos);
                    }
                }
            }
        }
    }

    private void spawnParticle(TimelineInstance instance, ParticleClip clip, Vec3 spawnPos) {
        // The supplier gets the level, the level's f_46441_ field and the block position that
        // holds the spawn point. It may return null to skip this spawn point.
        ParticleOptions options = clip.supplier.get(instance.getLevel(), instance.getLevel().f_46441_, BlockPos.m_274446_(spawnPos));

        if (options == null) {
            return;
        }

        // Terrain options are tested first, so they always take the terrain render sheet even if
        // they would also match the general branch below.
        if (options instanceof LodestoneTerrainParticleOptions tpo) {
            WorldParticleBuilder builder = WorldParticleBuilder.create(tpo)
                    .setRenderType(LodestoneWorldParticleRenderType.TERRAIN_SHEET);

            // The script runs after the builder is set up and before spawn, so it can change any
            // builder setting.
            if (clip.script != null) {
                clip.script.apply(instance, builder);
            }

            builder.spawn(instance.getLevel(), spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        } else if (options instanceof WorldParticleOptions wpo) {
            WorldParticleBuilder builder = WorldParticleBuilder.create(wpo);

            if (clip.script != null) {
                clip.script.apply(instance, builder);
            }

            builder.spawn(instance.getLevel(), spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        } else {
            // Options that are not Lodestone types go straight to the level, with three trailing
            // 0.0 arguments.
            instance.getLevel().m_7106_(options, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 0.0, 0.0, 0.0);
        }
    }
}
