/*
 * Emits particles every frequency ticks, counted from startTime, at the instance position plus
 * each offset from an optional spawn pattern. For each point, a supplier builds particle options
 * from the level, its random source and the block position. Lodestone world or terrain options go
 * through a WorldParticleBuilder that the optional script can adjust first. Options of any other
 * type go straight to the level.
 */
package com.bridatro.biohazardchanges.client.vfx.clips;

import com.bridatro.biohazardchanges.client.vfx.VfxInstance;
import com.bridatro.biohazardchanges.client.vfx.particles.IParticleScript;
import com.bridatro.biohazardchanges.client.vfx.particles.IParticleSupplier;
import com.bridatro.biohazardchanges.client.vfx.particles.patterns.ISpawnPattern;

import java.util.Collection;
import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import team.lodestar.lodestone.systems.particle.builder.WorldParticleBuilder;
import team.lodestar.lodestone.systems.particle.render_types.LodestoneWorldParticleRenderType;
import team.lodestar.lodestone.systems.particle.world.options.LodestoneTerrainParticleOptions;
import team.lodestar.lodestone.systems.particle.world.options.WorldParticleOptions;

public class ParticleClip extends VfxClip {
    public final IParticleSupplier supplier;
    /**
     * Emission interval in ticks, counted from startTime. It must not be 0, because tick takes a
     * remainder by it.
     */
    public final int frequency;
    public final IParticleScript script;
    /**
     * Optional and set through the chained setSpawnPattern. While it is null, each emission spawns
     * a single particle at the instance position.
     */
    public ISpawnPattern spawnPattern = null;

    public ParticleClip(int startTime, int duration, IParticleSupplier supplier, IParticleScript script, int frequency) {
        super(startTime, duration);
        this.supplier = supplier;
        this.script = script;
        this.frequency = frequency;
    }

    public ParticleClip setSpawnPattern(ISpawnPattern spawnPattern){
        this.spawnPattern = spawnPattern;
        return this;
    }

    @Override
    public void tick(VfxInstance instance) {
        int age = instance.getAge();
        // For example, startTime 5 with frequency 3 emits at ages 5, 8 and 11. Java's remainder
        // keeps the sign, so if tick runs before startTime, ages 2 and -1 also pass.
        if ((age - startTime) % frequency != 0) return;
        Vec3 basePos = instance.getPosition();
        Collection<Vec3> spawnPositions;

        if (spawnPattern != null) {
            spawnPositions = spawnPattern.getPositions(instance);
        } else {
            // A one-element list, so the loop below spawns exactly once.
            spawnPositions = Collections.singletonList(Vec3.f_82478_);
        }

        for (Vec3 offset : spawnPositions) {
            Vec3 spawnPos = basePos.m_82549_(offset);
            spawnParticle(instance, spawnPos);
        }
    }

    private void spawnParticle(VfxInstance instance, Vec3 spawnPos) {
        Level level = instance.getLevel();
        if (level == null) return;
        // The supplier sees the block position containing the spawn point. It can return null to
        // skip this point.
        ParticleOptions options = supplier.get(level, level.f_46441_, BlockPos.m_274446_(spawnPos));
        if (options == null) return;

        // Checked before the general WorldParticleOptions branch, so terrain options get the
        // TERRAIN_SHEET render type.
        if (options instanceof LodestoneTerrainParticleOptions terrainOptions) {
            WorldParticleBuilder builder = WorldParticleBuilder.create(terrainOptions)
                    .setRenderType(LodestoneWorldParticleRenderType.TERRAIN_SHEET);
            // A null script spawns the particle exactly as the supplier configured it.
            if (script != null) script.apply(instance, builder);
            builder.spawn(level, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        }
        else if (options instanceof WorldParticleOptions worldOptions) {
            WorldParticleBuilder builder = WorldParticleBuilder.create(worldOptions);
            if (script != null) script.apply(instance, builder);
            builder.spawn(level, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        }
        else {
            // The script is not applied here. The options are passed to the level at the spawn
            // point with zeros for the last three arguments.
            level.m_7106_(options, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 0, 0, 0);
        }
    }
}
