// Stand-in for Minecraft's MobEffectInstance: an effect on an entity with duration (-1 = infinite), amplifier and display flags.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect m_19544_() { return effect; }
    public MobEffect getEffect() { return m_19544_(); }
    public int m_19557_() { return duration; }
    public int getDuration() { return m_19557_(); }
    public int m_19564_() { return amplifier; }
    public int getAmplifier() { return m_19564_(); }
    public boolean m_19571_() { return ambient; }
    public boolean isAmbient() { return m_19571_(); }
    public boolean m_19572_() { return visible; }
    public boolean isVisible() { return m_19572_(); }
    public boolean m_19575_() { return showIcon; }
    public boolean showIcon() { return m_19575_(); }
    public boolean m_267577_() { return duration == INFINITE_DURATION; }
    public boolean isInfiniteDuration() { return m_267577_(); }
    public boolean m_267633_(int ticks) { return !m_267577_() && duration <= ticks; }
    public boolean endsWithin(int ticks) { return m_267633_(ticks); }
    public String m_19576_() { return effect.m_19481_(); }
    public String getDescriptionId() { return m_19576_(); }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !m_267577_() && (duration < other.duration || other.m_267577_());
    }

    /** Merges a newly applied instance of the same effect into this one; true if anything changed. */
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        // Here the losing instance is simply dropped. The game keeps a weaker but longer one as a
        // hidden effect that resumes when this one ends.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (isShorterDurationThan(other) && other.amplifier == amplifier) {
            duration = other.duration;
            changed = true;
        }
        if (!other.ambient && ambient || changed) { ambient = other.ambient; changed = true; }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }
    public boolean update(MobEffectInstance other) { return m_19558_(other); }

    /** One tick on the entity: runs the effect's tick action when due and counts down; false once it has run out. */
    public boolean m_19552_(LivingEntity entity, Runnable onExpire) {
        // onExpire never runs here. The game calls it when a hidden effect takes over as the
        // duration reaches zero.
        if (m_267577_() || duration > 0) {
            int tick = m_267577_() ? entity.f_19797_ : duration;
            if (effect.m_6584_(tick, amplifier)) effect.m_6742_(entity, amplifier);
            if (!m_267577_()) duration--;
        }
        return m_267577_() || duration > 0;
    }
    public boolean tick(LivingEntity entity, Runnable onExpire) { return m_19552_(entity, onExpire); }

    /**
     * Orders by duration alone, so an infinite (-1) effect comes first. The game also weighs
     * ambient, infinite and colour.
     */
    @Override
    public int compareTo(MobEffectInstance o) { return Integer.compare(duration, o.duration); }

    @Override
    public String toString() {
        return m_19576_() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + (m_267577_() ? "infinite" : duration);
    }
}
