/*
 * Declares client-side particle definitions and two registered VFX timelines. Particle suppliers
 * return a fixed particle option, ignoring level, random and position. Particle scripts configure
 * a builder with a lifetime and motion drawn from the instance level's random. The timelines are
 * built and passed to VFXTimelineRegistry in field order when the class initialises, so a repeated
 * id throws during initialisation.
 */
package com.bridatro.biohazardchanges.client.vfx;

import com.bridatro.biohazardchanges.client.vfx.clips.AnimatedFloatClip;
import com.bridatro.biohazardchanges.client.vfx.clips.BillboardMode;
import com.bridatro.biohazardchanges.client.vfx.clips.SoundClip;
import com.bridatro.biohazardchanges.client.vfx.clips.TextureRenderClip;
import com.bridatro.biohazardchanges.client.vfx.clips.VfxBlendMode;
import com.bridatro.biohazardchanges.client.vfx.particles.IParticleScript;
import com.bridatro.biohazardchanges.client.vfx.particles.IParticleSupplier;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import team.lodestar.lodestone.registry.common.particle.LodestoneParticleRegistry;
import team.lodestar.lodestone.systems.easing.Easing;
import team.lodestar.lodestone.systems.particle.data.GenericParticleData;
import team.lodestar.lodestone.systems.particle.data.color.ColorParticleData;
import team.lodestar.lodestone.systems.particle.world.options.WorldParticleOptions;

@OnlyIn(Dist.CLIENT)
public class BiohazardVFX {

    // Spawn sparks
    public static final IParticleSupplier SPARKS = (level, random, pos) -> ParticleTypes.f_123815_;

    //Magická částice z vanilly
    public static final IParticleSupplier MAGIC = (level, random, pos) -> ParticleTypes.f_123771_;

    //lodestone částice
    public static final IParticleSupplier SMOKE = (level, random, pos) -> new WorldParticleOptions((ParticleType<?>) LodestoneParticleRegistry.SMOKE_PARTICLE.get());


    // Burst sparkle effect
    public static final IParticleScript SPARKLE_BURST = (instance, builder) -> {
        // Speed lies in [0.1, 0.3) and lifetime runs from 15 to 24 ticks. Motion is only along x,
        // friction 0.9 slows it, and scale eases from 0.4 to 0.
        RandomSource random = instance.getLevel().f_46441_;
        float initialSpeed = 0.1f + (random.m_188501_() * 0.2f);

        builder.setLifetime(15 + random.m_188503_(10))
                .setGravityStrength(0.0f)
                .addMotion(initialSpeed, 0, 0)
                .setFrictionStrength(0.90f)
                .setScaleData(GenericParticleData.create(0.40f, 0.00f).setEasing(Easing.SINE_OUT).build());
    };

    // Magic Dust Slow Plume
    public static final IParticleScript MAGIC_PLUME = (instance, builder) -> {
        // Speed lies in [0.02, 0.07) upward and lifetime runs from 30 to 49 ticks, with a slight
        // gravity of 0.01 and friction 0.98.
        RandomSource random = instance.getLevel().f_46441_;
        float initialSpeed = 0.02f + (random.m_188501_() * 0.05f);

        builder.setLifetime(30 + random.m_188503_(20))
                .setGravityStrength(0.01f)
                .addMotion(0, initialSpeed, 0) // Initial upward kick
                .setFrictionStrength(0.98f);
    };

    // implosion draw-in particle
    public static final IParticleScript IMPLOSION_STREAK = (instance, builder) -> {
        // Lifetime runs from 20 to 29 ticks with no gravity, and scale goes from 0.2 to 0. Colour
        // data is built from three zeros, and no-clip lets the particle pass through blocks.
        RandomSource random = instance.getLevel().f_46441_;
        builder.setLifetime(20 + random.m_188503_(10))
                .setGravityStrength(0.0f)
                .setScaleData(GenericParticleData.create(0.2f, 0.0f).build())
                .setColorData(ColorParticleData.create(0.0f, 0.0f, 0.0f
                ).build())
                .enableNoClip();
    };

    /**
     * This is registered before FLEIJA because static fields initialise in order. Each timeline is
     * built only once, when the class loads.
     */
    public static final VfxTimeline SOUND_SYNC_FINALE = VFXTimelineRegistry.register(
            createSoundSyncFinale()
    );

    public static final VfxTimeline FLEIJA = VFXTimelineRegistry.register(
            createFleijaTimeline(50.0f)
    );

    private static VfxTimeline createFleijaTimeline(float maxRadius) {
        // Total length in ticks; an instance keeps ticking clips until its age passes 260.
        final int T_END = 260;

        VfxTimelineBuilder builder = new VfxTimelineBuilder(
                new ResourceLocation("biohazardchanges", "fleija_reworked"),
                T_END
        );

        // Assets
        ResourceLocation sphereTex = new ResourceLocation("biohazardchanges", "textures/vfx/sphere_glow.png");
        ResourceLocation ringTex   = new ResourceLocation("biohazardchanges", "textures/vfx/ring_sharp.png");

        // =========================================================
        // PHASE 1: THE CHARGE - 0 to 60 ticks
        // =========================================================

        // Grow the sphere from 0.5 to 2.5.
        builder.addClip(new AnimatedFloatClip(0, 60, "charge_scale", 0.5f, 2.5f, Easing.SINE_IN_OUT));

        // Fade in: Starts at 0.6 (dark) and brightens to 1.0
        builder.addClip(new AnimatedFloatClip(0, 60, "charge_alpha", 0.6f, 1.0f, Easing.LINEAR));

        // Color: #FF0033 (1.0, 0.0, 0.2)
        builder.addClip(new AnimatedFloatClip(0, 1, "color_r", 1.0f, 1.0f, Easing.LINEAR));
        // Because VfxInstance windows include both ends, these duration-1 colour clips run at ages
        // 0 and 1 only.
        builder.addClip(new AnimatedFloatClip(0, 1, "color_g", 0.0f, 0.0f, Easing.LINEAR));
        builder.addClip(new AnimatedFloatClip(0, 1, "color_b", 0.2f, 0.2f, Easing.LINEAR));

        // Render the sphere
        builder.addClip(new TextureRenderClip(
                0, 60,
                sphereTex,
                "charge_scale", "charge_alpha",
                BillboardMode.SPHERICAL,
                VfxBlendMode.ADDITIVE,
                true
        ));

        // =========================================================
        // PHASE 2: THE EXPLOSION - 140 to 260
        // =========================================================
        final int T_EXPLODE = 140;

        // 1. The Shockwave Ring
        // Expands quickly to huge size
        builder.addClip(new AnimatedFloatClip(T_EXPLODE, 10, "boom_scale", 0.1f, maxRadius * 2.5f, Easing.EXPO_OUT));
        // Hold at full size
        builder.addClip(new AnimatedFloatClip(T_EXPLODE + 10, 20, "boom_scale", maxRadius * 2.5f, maxRadius * 2.5f, Easing.LINEAR));

        // Near-white burst
        builder.addClip(new AnimatedFloatClip(T_EXPLODE, 1, "boom_r", 1.0f, 1.0f, Easing.LINEAR));
        // With maxRadius 50, boom_scale reaches 125 by tick 150 and holds until 170. At tick 150
        // both boom_scale clips are active, and the hold clip, which starts later, ticks second.
        // ring_scale grows to 150 over ticks 140 to 170.
        builder.addClip(new AnimatedFloatClip(T_EXPLODE, 1, "boom_g", 0.8f, 0.8f, Easing.LINEAR));
        builder.addClip(new AnimatedFloatClip(T_EXPLODE, 1, "boom_b", 1.0f, 1.0f, Easing.LINEAR));
        // Like the charge colours, the boom colour and alpha clips run only at ages 140 and 141.
        builder.addClip(new AnimatedFloatClip(T_EXPLODE, 1, "boom_a", 1.0f, 1.0f, Easing.LINEAR));

        // 2. The Damage Ring
        // Expands slower than the shockwave
        builder.addClip(new AnimatedFloatClip(T_EXPLODE, 30, "ring_scale", 0.1f, maxRadius * 3.0f, Easing.EXPO_OUT));

        return builder.build();
    }

    /**
     * A 600-tick timeline whose single SoundClip has duration 0, so VfxInstance ticks it only at
     * age 0. The instance then stays alive until its age passes 600.
     */
    private static VfxTimeline createSoundSyncFinale() {
        VfxTimelineBuilder builder = new VfxTimelineBuilder(
                new ResourceLocation("biohazardchanges", "sound_sync_finale"),
                600
        );

        builder.addClip(new SoundClip(0, 0, BioSounds.FINALE_START.get(), 1.0f, 1.0f));

        return builder.build();
    }

    /**
     * Calling this makes the JVM initialise the class, which runs the field initialisers above and
     * registers both timelines. Later calls do nothing.
     */
    public static void register() {
    }
}
