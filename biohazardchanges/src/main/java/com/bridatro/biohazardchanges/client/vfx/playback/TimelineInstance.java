package com.bridatro.biohazardchanges.client.vfx.playback;

import com.bridatro.biohazardchanges.client.vfx.VfxInstance;
import com.bridatro.biohazardchanges.client.vfx.base.EffectTimeline;
import com.bridatro.biohazardchanges.client.vfx.base.EffectTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.ControlTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.EventTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.FloatTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.ParticleTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.PositionTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.ScreenshakeTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.SoundTrack;
import com.bridatro.biohazardchanges.client.vfx.base.tracks.UniformTrack;
import com.bridatro.biohazardchanges.client.vfx.handler.ControlTrackHandler;
import com.bridatro.biohazardchanges.client.vfx.handler.EventTrackHandler;
import com.bridatro.biohazardchanges.client.vfx.handler.FloatTrackHandler;
import com.bridatro.biohazardchanges.client.vfx.handler.IEffectTrackHandler;
import com.bridatro.biohazardchanges.client.vfx.handler.ParticleTrackHandler;
import com.bridatro.biohazardchanges.client.vfx.handler.PositionTrackHandler;
import com.bridatro.biohazardchanges.client.vfx.handler.ScreenshakeTrackHandler;
import com.bridatro.biohazardchanges.client.vfx.handler.SoundTrackHandler;
import com.bridatro.biohazardchanges.client.vfx.handler.UniformTrackHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Represents a single, active instance of a VFX timeline playing in the world.
 * This "Context" object holds all the state for one playing effect and is the
 * sole dispatcher to the various track handlers. It also acts as a bridge,
 * allowing particle scripts to read the data calculated by other tracks.
 *
 */
@OnlyIn(Dist.CLIENT)
public class TimelineInstance extends VfxInstance {
    /** A static map of all the available track handlers. */
    private static final Map<Class<? extends EffectTrack>, IEffectTrackHandler> HANDLERS = new HashMap<>();

    static {
        // Lookup matches on the exact class, so a subclass of one of these tracks finds no handler
        // and is skipped silently.
        HANDLERS.put(ParticleTrack.class, new ParticleTrackHandler());
        HANDLERS.put(SoundTrack.class, new SoundTrackHandler());
        HANDLERS.put(ScreenshakeTrack.class, new ScreenshakeTrackHandler());
        HANDLERS.put(UniformTrack.class, new UniformTrackHandler());
        HANDLERS.put(ControlTrack.class, new ControlTrackHandler());
        HANDLERS.put(FloatTrack.class, new FloatTrackHandler());
        HANDLERS.put(EventTrack.class, new EventTrackHandler());
        HANDLERS.put(PositionTrack.class, new PositionTrackHandler());
    }

    private final UUID id;
    private final EffectTimeline timeline;
    private final Level level;
    private final Vec3 initialPosition;
    /**
     * These maps are refilled by handlers each tick; their values last for a single tick only.
     */
    private final Map<String, Float> uniformValues = new HashMap<>();
    private final Map<String, Float> floatValues = new HashMap<>();

    private Vec3 position;
    private int age;
    private boolean paused;
    private Vec3 positionOffset = Vec3.f_82478_;

    /**
     * Constructs a new instance of a VFX timeline.
     *
     * @param timeline The blueprint for the effect.
     * @param level The level in which the effect is playing.
     * @param position The world position where the effect originates.
     */
    public TimelineInstance(EffectTimeline timeline, Level level, Vec3 position) {
        // The clip engine's part is unused: this class ticks its own tracks and answers its own getters.
        super(null, position);
        this.id = UUID.randomUUID();
        this.timeline = timeline;
        this.level = level;
        this.position = position;
        this.initialPosition = position;
        this.age = 0;
        this.paused = false;
    }

    /**
     * Main update method, called every tick by the VFX System. It iterates through
     * all its tracks and delegates processing to the appropriate handlers.
     */
    public void tick() {
        if (paused)
            return;

        // Clearing before dispatch means a key no track writes this tick reads as 0.
        floatValues.clear();
        uniformValues.clear();
        // Offsets are rebuilt every tick from zero, so handlers add to a fresh offset rather than
        // to last tick's.
        positionOffset = Vec3.f_82478_;

        // Tracks run in list order, so a handler sees only the values written by tracks before it
        // in the same tick.
        for (EffectTrack track : timeline.tracks()) {
            var handler = HANDLERS.get(track.getClass());
            if (handler != null) {
                handler.handle(this, track);
            }
        }
        // Position is always recomputed from the start point plus this tick's offset, so a
        // setPosition call made before this line is overwritten.
        position = initialPosition.m_82549_(positionOffset);

        // Age grows only on ticks that are not paused, so pausing holds the effect at its current
        // frame.
        age++;
    }

    public void pause() {
        this.paused = true;
    }

    public void unpause() {
        this.paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Allows particle scripts to query the calculated values of uniform tracks. */
    public float getUniformValue(String key) {
        return uniformValues.getOrDefault(key, 0f);
    }

    public void setUniformValue(String key, float value) {
        uniformValues.put(key, value);
    }

    /** Allows particle scripts to query the calculated values of float tracks. */
    public float getFloatValue(String key) {
        return floatValues.getOrDefault(key, 0f);
    }

    public void setFloatValue(String key, float value) {
        floatValues.put(key, value);
    }

    // --- Getters & Setters ---
    public UUID getId() {
        return id;
    }

    public Level getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public Vec3 getPositionOffset() {
        return positionOffset;
    }

    public void setPositionOffset(Vec3 positionOffset) {
        this.positionOffset = positionOffset;
    }

    public int getAge() {
        return age;
    }

    /**
     * The strict comparison lets the tick where age equals the duration still run before the
     * instance ends.
     */
    public boolean isFinished() {
        return age > timeline.duration();
    }
}
