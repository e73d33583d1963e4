// Stand-in for Minecraft's Entity: id, UUID, position, motion, level, bounding box, tags, fire, passengers and capabilities.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
        public boolean m_146965_() { return destroy; }
    }

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID();
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    /**
     * f_19797_ and tickCount are separate fields here and agree only because m_6075_ sets both. In
     * the game, the level counts the tick before calling tick().
     */
    public int f_19797_;
    public int tickCount;
    public boolean f_19811_;
    public boolean f_19812_;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19787_, f_19867_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB bb;
    private boolean onGround;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private final Set<String> tags = new HashSet<>();
    private int remainingFireTicks;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Pose pose = Pose.STANDING;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        m_6034_(0, 0, 0);
    }

    public EntityType<?> m_6095_() { return type; }
    public EntityType<?> getType() { return m_6095_(); }
    public int m_19879_() { return id; }
    public int getId() { return m_19879_(); }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return f_19820_; }
    public UUID getUUID() { return m_20148_(); }
    public void m_20084_(UUID uuid) { this.f_19820_ = uuid; }
    public String m_20149_() { return f_19820_.toString(); }

    public Level m_9236_() { return level; }
    public Level level() { return m_9236_(); }
    public void m_284535_(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }
    public MinecraftServer getServer() { return m_20194_(); }
    public RandomSource m_217043_() { return f_19796_; }
    public RandomSource getRandom() { return m_217043_(); }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public DamageSources damageSources() { return m_269291_(); }

    // position
    public double m_20185_() { return position.f_82479_; }
    public double getX() { return m_20185_(); }
    public double m_20186_() { return position.f_82480_; }
    public double getY() { return m_20186_(); }
    public double m_20189_() { return position.f_82481_; }
    public double getZ() { return m_20189_(); }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public float getEyeHeight() { return m_20192_(); }
    public double m_20188_() { return m_20186_() + m_20192_(); }
    public double getEyeY() { return m_20188_(); }
    public Vec3 m_20182_() { return position; }
    public Vec3 position() { return m_20182_(); }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public Vec3 getEyePosition() { return m_146892_(); }
    public Vec3 m_20299_(float partialTicks) {
        double x = f_19854_ + (m_20185_() - f_19854_) * partialTicks, y = f_19855_ + (m_20186_() - f_19855_) * partialTicks;
        return new Vec3(x, y + m_20192_(), f_19856_ + (m_20189_() - f_19856_) * partialTicks);
    }
    public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }
    public BlockPos blockPosition() { return m_20183_(); }
    public ChunkPos m_146902_() { return new ChunkPos(m_20183_()); }
    public ChunkPos chunkPosition() { return m_146902_(); }
    public int m_146903_() { return m_20183_().m_123341_(); }
    public int m_146904_() { return m_20183_().m_123342_(); }
    public int m_146907_() { return m_20183_().m_123343_(); }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float w = m_20205_() / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public void setPos(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_6034_(x, y, z);
        this.yRot = yRot; this.xRot = xRot;
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public void teleportTo(double x, double y, double z) { m_6021_(x, y, z); }
    public void m_6478_(MoverType type, Vec3 delta) {
        // Moves by the full delta with no block collision and ignores the mover type. The game's
        // move clips against blocks and updates onGround.
        m_6034_(m_20185_() + delta.f_82479_, m_20186_() + delta.f_82480_, m_20189_() + delta.f_82481_);
        f_19867_ += (float) Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_) * 0.6F;
    }
    public void move(MoverType type, Vec3 delta) { m_6478_(type, delta); }

    public float m_146908_() { return yRot; }
    public float getYRot() { return m_146908_(); }
    public void m_146922_(float r) { yRot = r; }
    public float m_146909_() { return xRot; }
    public float getXRot() { return m_146909_(); }
    public void m_146926_(float r) { xRot = r; }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }
    public Direction getDirection() { return m_6350_(); }
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }
    public Vec3 getLookAngle() { return m_20154_(); }

    public Vec3 m_20184_() { return deltaMovement; }
    public Vec3 getDeltaMovement() { return m_20184_(); }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(Vec3 v) { m_20256_(v); }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public void m_5997_(double x, double y, double z) { m_20256_(deltaMovement.m_82520_(x, y, z)); f_19812_ = true; }
    public void push(double x, double y, double z) { m_5997_(x, y, z); }

    public float m_20205_() { return type == null ? 0.6F : type.m_20678_(); }
    public float m_20206_() { return type == null ? 1.8F : type.m_20679_(); }
    public AABB m_20191_() { return bb; }
    public AABB getBoundingBox() { return m_20191_(); }
    public void m_20011_(AABB box) { bb = box; }
    public boolean m_20096_() { return onGround; }
    public boolean onGround() { return m_20096_(); }
    public void m_6853_(boolean g) { onGround = g; }
    public Pose m_20089_() { return pose; }
    public void m_20124_(Pose p) { pose = p; }
    public boolean m_6047_() { return pose == Pose.CROUCHING; }
    public boolean isCrouching() { return m_6047_(); }
    public boolean m_6144_() { return m_6047_(); }

    public float m_20270_(Entity other) {
        double dx = m_20185_() - other.m_20185_(), dy = m_20186_() - other.m_20186_(), dz = m_20189_() - other.m_20189_();
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
    public float distanceTo(Entity other) { return m_20270_(other); }
    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(double x, double y, double z) { return m_20275_(x, y, z); }
    public double m_20280_(Entity other) { return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_()); }
    public double distanceToSqr(Entity other) { return m_20280_(other); }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }

    // ticking
    public void m_8119_() { m_6075_(); }
    public void tick() { m_8119_(); }
    public void m_6075_() {
        f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_();
        f_19787_ = f_19867_;
        f_19797_++; tickCount = f_19797_;
        if (remainingFireTicks > 0) {
            // This fire damage skips the fire-immunity check that the game makes.
            if (remainingFireTicks % 20 == 0 && !level.m_5776_()) m_6469_(m_269291_().onFire(), 1.0F);
            remainingFireTicks--;
        }
        if (m_20186_() < level.m_141937_() - 64) m_6088_();
    }
    /** Fell out of the world. */
    protected void m_6088_() { m_146870_(); }
    public void baseTick() { m_6075_(); }

    // removal
    public boolean m_213877_() { return removalReason != null; }
    public boolean isRemoved() { return m_213877_(); }
    public RemovalReason m_146911_() { return removalReason; }
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        // Unlike the game, a destroying reason does not make this entity stop riding, and no level
        // is told of the removal.
        if (reason.m_146965_()) invalidateCaps();
        m_20153_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
    }
    public void remove(RemovalReason reason) { m_142687_(reason); }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void discard() { m_146870_(); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }
    public void kill() { m_6074_(); }
    public boolean m_6084_() { return !m_213877_(); }
    public boolean isAlive() { return m_6084_(); }
    public boolean m_5833_() { return false; }
    public boolean isSpectator() { return m_5833_(); }

    // damage and fire
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }
    /**
     * Unlike the game for living entities, no fire protection reduction is applied here.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void setSecondsOnFire(int seconds) { m_20254_(seconds); }
    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }
    public void m_20095_() { remainingFireTicks = 0; }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    public boolean isOnFire() { return m_6060_(); }
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
        m_20254_(8);
        m_6469_(m_269291_().lightningBolt(), bolt.getDamage());
    }
    public void thunderHit(ServerLevel level, LightningBolt bolt) { m_8038_(level, bolt); }

    // tags and data
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
    public Set<String> m_19880_() { return tags; }
    public Set<String> getTags() { return m_19880_(); }
    /**
     * Adds tags without limit, where the game refuses a new tag once an entity has 1024.
     */
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public boolean addTag(String tag) { return m_20049_(tag); }
    public boolean m_20137_(String tag) { return tags.remove(tag); }
    public boolean removeTag(String tag) { return m_20137_(tag); }

    // passengers
    public List<Entity> m_20197_() { return List.copyOf(passengers); }
    public List<Entity> getPassengers() { return m_20197_(); }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public Entity m_20202_() { return vehicle; }
    public Entity getVehicle() { return m_20202_(); }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20329_(Entity v) {
        // Refuses while already riding. The game first dismounts from the old vehicle and also
        // asks both entities whether the ride is allowed.
        if (v == this || vehicle != null) return false;
        vehicle = v;
        v.passengers.add(this);
        return true;
    }
    public boolean startRiding(Entity v) { return m_20329_(v); }
    public void m_8127_() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }
    public void stopRiding() { m_8127_(); }
    public void m_20153_() { new ArrayList<>(passengers).forEach(Entity::m_8127_); }

    // names and sounds
    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type == null ? "entity.unknown" : type.m_20675_()); }
    public Component getName() { return m_7755_(); }
    /**
     * Returns the plain name here, where the game's display name also applies team formatting and
     * a hover event.
     */
    public Component m_5446_() { return m_7755_(); }
    public Component getDisplayName() { return m_5446_(); }
    public void m_6593_(Component name) { customName = name; }
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public SoundSource getSoundSource() { return m_5720_(); }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Plays even for a silent entity, where the game skips the sound.
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }
    public void playSound(SoundEvent sound, float volume, float pitch) { m_5496_(sound, volume, pitch); }
    /**
     * Does nothing here, where the game emits the event into the level at this entity's position.
     */
    public void m_146850_(GameEvent event) {}
    public void gameEvent(GameEvent event) { m_146850_(event); }
    public void m_213846_(Component message) {}
    public void sendSystemMessage(Component message) { m_213846_(message); }
}
