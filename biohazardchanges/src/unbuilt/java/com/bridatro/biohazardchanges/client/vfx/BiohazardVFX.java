/*
 * Defines client-side visual effects as timelines built from tracks of clips, and registers each
 * timeline by ID while the class is being loaded. The birthday timeline ramps a jitter value and
 * emits two particle streams, each made from a supplier and a script lambda. One of its events
 * starts the firework finale at an offset position. The finale pairs a music clip with event clips
 * that each send a server event carrying an NBT firework tag. Each launch tick is chosen so that
 * the burst falls at a target second.
 */
package com.bridatro.biohazardchanges.client.vfx;

import com.bridatro.biohazardchanges.client.vfx.base.EffectTimeline;
import com.bridatro.biohazardchanges.client.vfx.base.clips.EventClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.FloatClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.ParticleClip;
import com.bridatro.biohazardchanges.client.vfx.base.clips.SoundClip;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.EventTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.FloatTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.ParticleTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.SoundTrack;
import com.bridatro.biohazardchanges.client.vfx.particles.IParticleScript;
import com.bridatro.biohazardchanges.client.vfx.particles.IParticleSupplier;
import com.bridatro.biohazardchanges.client.vfx.playback.VFXSystem;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import team.lodestar.lodestone.systems.easing.Easing;
import team.lodestar.lodestone.systems.particle.data.GenericParticleData;

@OnlyIn(Dist.CLIENT)
public class BiohazardVFX {
    /**
     * Each supplier returns a fixed particle type and ignores its level, random and position
     * arguments.
     */
    public static final IParticleSupplier SPARKS = (level, random, pos) -> ParticleTypes.f_123815_;
    public static final IParticleSupplier MAGIC = (level, random, pos) -> ParticleTypes.f_123771_;


    /**
     * Both scripts draw from the level's own random source, so every spawned particle gets its own
     * speed and lifetime.
     */
    public static final IParticleScript SPARKLE_BURST = (instance, builder) -> {
        RandomSource random = instance.getLevel().f_46441_;

        float initialSpeed = 0.1f + random.m_188501_() * 0.2f;

        // With gravity off and motion only along the first axis, friction 0.9 slows the spark
        // while its scale eases from 0.4 down to 0.
        builder.setLifetime(15 + random.m_188503_(10))
                .setGravityStrength(0.0f)
                .addMotion(initialSpeed, 0, 0)
                .setFrictionStrength(0.9f)
                .setScaleData(GenericParticleData.create(0.4f, 0.f)
                        .setEasing(Easing.SINE_OUT).build());
    };


    /**
     * Upward motion with slight gravity and high friction (0.98) gives a slow, lingering rise.
     */
    public static final IParticleScript MAGIC_PLUME = (instance, builder) -> {
        RandomSource random = instance.getLevel().f_46441_;

        float initialSpeed = 0.02f + random.m_188501_() * 0.05f;

        builder.setLifetime(30 + random.m_188503_(20))
                .setGravityStrength(0.01f)
                .addMotion(0, initialSpeed, 0)
                .setFrictionStrength(0.98f);
    };

    /**
     * Each colour is a one-element array so it can be stored directly as an int-array tag.
     */
    private static final int[] BLACK = { 0x1D1D1D };
    private static final int[] DARK_PURPLE = { 0x3B1F5A };
    private static final int[] MEDIUM_PURPLE = { 0x5C3B8A };
    private static final int[] LIGHT_PURPLE = { 0x8266AD };
    private static final int[] LAVENDER = { 0xC4B1D9 };

    /**
     * The finale is declared first so the field is already set when the birthday event clip reads
     * it.
     */
    public static final EffectTimeline SOUND_SYNC_FINALE = VFXTimelineRegistry.register(createSoundSyncFinale());
    public static final EffectTimeline BIRTHDAY_CELEBRATION = VFXTimelineRegistry.register(createBirthdayTimeline());

    private static EffectTimeline createBirthdayTimeline() {
        FloatTrack floatTrack = new FloatTrack();
        EventTrack eventTrack = new EventTrack();

        ParticleTrack particleTrack = new ParticleTrack();

        // The jitter value climbs from 0 to 0.075 over this clip; the next clip keeps it at 0.075,
        // because equal start and end values make its easing have no effect.
        floatTrack.addClip(new FloatClip(0, 20, "jitter_magnitude", 0.0f, 0.075f, Easing.CUBIC_IN));
        floatTrack.addClip(new FloatClip(20, 80, "jitter_magnitude", 0.075f, 0.075f, Easing.SINE_OUT));

        particleTrack.addClip(new ParticleClip(0, 80, SPARKS, SPARKLE_BURST, 2));
        particleTrack.addClip(new ParticleClip(20, 80, MAGIC, MAGIC_PLUME, 4));

        // An anonymous subclass with an instance initializer is used to assign the onStart
        // handler.
        eventTrack.addClip(new EventClip(100, 0) {{
            this.onStart = instance -> {
                // The finale plays 20 units along negative X from this timeline's position.
                Vec3 eventLocation = instance.getPosition().m_82520_(-20, 0, 0);

                VFXSystem.play(SOUND_SYNC_FINALE, instance.getLevel(), eventLocation);
            };
        }});

        return EffectTimeline.builder(new ResourceLocation("biohazardchanges", "birthday_celebration"), 200)
                .addTrack(floatTrack)
                .addTrack(particleTrack)
                .addTrack(eventTrack)
                .build();
    }

    /**
     * The flight value is narrowed to a byte, and a null colour array leaves that key out of the
     * tag.
     */
    private static CompoundTag createFireworkNBT(int flight, String shape, int[] colors, int[] fadeColors, boolean trail, boolean twinkle) {
        CompoundTag fireworkData = new CompoundTag();
        fireworkData.m_128344_("Flight", (byte) flight);
        fireworkData.m_128359_("Shape", shape);
        if (colors != null) fireworkData.m_128385_("Colors", colors);
        if (fadeColors != null) fireworkData.m_128385_("FadeColors", fadeColors);
        fireworkData.m_128379_("HasTrail", trail);
        fireworkData.m_128379_("HasTwinkle", twinkle);
        return fireworkData;
    }

    /**
     * The vector's three components are stored in order as a list of doubles under "Offset".
     */
    private static void addOffset(CompoundTag nbt, Vec3 offset) {
        ListTag offsetTag = new ListTag();
        offsetTag.add(DoubleTag.m_128500_(offset.f_82479_));
        offsetTag.add(DoubleTag.m_128500_(offset.f_82480_));
        offsetTag.add(DoubleTag.m_128500_(offset.f_82481_));
        nbt.m_128365_("Offset", offsetTag);
    }
    /**
     * Converts a target burst second into a launch tick by subtracting the expected flight time.
     */
    private static int getLaunchTime(double explosionTimeInSeconds, int flightDuration) {
        // Flight 2 gives (20 + 5.5) / 20 = 1.275 s, and flight 1 gives 0.775 s.
        double avgLifetimeInSeconds = (10 * flightDuration + 5.5) / 20.0;

        // A burst at 6.0 s with flight 2 yields (6.0 − 1.275) × 20 = 94.5, which truncates to tick
        // 94. Times earlier than the flight time clamp to 0.
        return (int) Math.max(0, (explosionTimeInSeconds - avgLifetimeInSeconds) * 20);
    }

    private static EffectTimeline createSoundSyncFinale() {
        EventTrack eventTrack = new EventTrack();
        SoundTrack soundTrack = new SoundTrack();

        // Music starts at tick 0, so the burst seconds below are measured from the start of the
        // timeline.
        soundTrack.addClip(new SoundClip(0, 0, BioSounds.FINALE_START.get(), 1.0f, 1.0f));

        int flight = 2;
        // The times, shapes and colour arrays are read in parallel by index and must each hold ten
        // entries.
        double[] explosionTimes = {
                6.0, 8.3, 10.5, 11.25, 12.0,
                15.0, 17.0, 20.0, 21.0, 22.0
        };
        String[] shapes = { "small_ball", "star", "burst", "creeper", "large_ball", "star", "burst", "creeper", "large_ball", "star" };
        int[][] colors = { LAVENDER, LIGHT_PURPLE, MEDIUM_PURPLE, DARK_PURPLE, LAVENDER, LIGHT_PURPLE, MEDIUM_PURPLE, DARK_PURPLE, LAVENDER, LIGHT_PURPLE };

        for (int i = 0; i < explosionTimes.length; i++) {
            int launchTime = getLaunchTime(explosionTimes[i], flight);

            CompoundTag nbt = createFireworkNBT(flight, shapes[i], colors[i], BLACK, true, true);
            addOffset(nbt, new Vec3(0, 0, 0));

            EventClip clip = new EventClip(launchTime, 0);
            clip.setServerEventId(new ResourceLocation("biohazardchanges", "spawn_firework"));
            clip.setExtraData(nbt);
            eventTrack.addClip(clip);
        }

        int spamStartTime = 480;
        // Forty flight-1 rockets aim to burst every 0.1 s from 24.0 to 27.9 s. For example, i = 0
        // launches at tick 464 and i = 39 at tick 542, which is inside the 600-tick length.
        for (int i = 0; i < 40; i++) {
            int launchTime = getLaunchTime(24.0 + (i * 0.1), 1);

            // Shapes alternate, with twinkle only on stars, while colours cycle every three
            // rockets.
            String shape = (i % 2 == 0) ? "star" : "creeper";
            int[] color = (i % 3 == 0) ? LAVENDER : (i % 3 == 1) ? MEDIUM_PURPLE : DARK_PURPLE;

            CompoundTag nbt = createFireworkNBT(1, shape, color, BLACK, true, (i % 2 == 0));
            addOffset(nbt, new Vec3(0, 5, 0));

            EventClip clip = new EventClip(launchTime, 0);
            clip.setServerEventId(new ResourceLocation("biohazardchanges", "spawn_firework"));
            clip.setExtraData(nbt);
            eventTrack.addClip(clip);
        }

        return EffectTimeline.builder(new ResourceLocation("biohazardchanges", "sound_sync_finale"), 600)
                .addTrack(eventTrack)
                .addTrack(soundTrack)
                .build();
    }

    /**
     * Calling this empty method makes the JVM initialize the class, which runs the static fields
     * that register both timelines.
     */
    public static void register() {}
}
