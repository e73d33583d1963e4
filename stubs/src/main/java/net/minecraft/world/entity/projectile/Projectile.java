// Stand-in for Minecraft's Projectile: an entity with an owner that flies along its motion and hits the first living entity in its way.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.m_20148_();
    }
    public void setOwner(Entity owner) { m_5602_(owner); }
    /**
     * Returns only the cached entity; Minecraft looks the owner up again by UUID on the server
     * when the cache is empty or removed.
     */
    public Entity m_19749_() { return cachedOwner; }
    public Entity getOwner() { return m_19749_(); }

    /**
     * Only the motion is set; Minecraft also turns the projectile to face its new heading.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy),
                f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy), f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy)).m_82490_(velocity);
        m_20256_(v);
    }
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) { m_6686_(x, y, z, velocity, inaccuracy); }

    protected double getGravity() { return 0.05D; }

    /** Moves one tick along the motion; the first living entity (not the owner) or solid block on the way is hit. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = m_20184_();
        Vec3 from = m_20182_(), to = from.m_82549_(motion);
        AABB sweep = m_20191_().m_82369_(motion).m_82400_(0.3D);
        Entity target = null;
        double best = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6249_(this, sweep, e -> e instanceof LivingEntity && e.m_6084_() && !e.m_5833_() && e != cachedOwner)) {
            double d = e.m_20238_(from);
            if (d < best) { best = d; target = e; }
        }
        HitResult hit = null;
        if (target != null) hit = new EntityHitResult(target);
        else if (!m_9236_().m_8055_(net.minecraft.core.BlockPos.m_274446_(to)).m_60795_())
            hit = new BlockHitResult(to, net.minecraft.core.Direction.UP, net.minecraft.core.BlockPos.m_274446_(to), false);
        if (hit != null && !m_213877_()) {
            ProjectileImpactEvent event = new ProjectileImpactEvent(this, hit);
            MinecraftForge.EVENT_BUS.post(event);
            if (!event.isCanceled()) { m_6532_(hit); return; }
            if (m_213877_()) return;
            motion = m_20184_();
        }
        m_6478_(MoverType.SELF, motion);
        m_20256_(motion.m_82490_(0.99D).m_82520_(0.0D, -getGravity(), 0.0D));
    }

    protected void m_6532_(HitResult hit) {
        if (hit instanceof EntityHitResult e) m_5790_(e);
        else m_146870_();
    }
    /**
     * Discards the projectile, where Minecraft's base Projectile leaves it in place on an entity
     * hit.
     */
    protected void m_5790_(EntityHitResult hit) { m_146870_(); }
}
