// Stand-in for Minecraft's AbstractArrow: a projectile whose damage is its base damage times its speed.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0D;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    public double m_36789_() { return baseDamage; }
    public double getBaseDamage() { return m_36789_(); }
    public void m_36781_(double damage) { baseDamage = damage; }
    public void setBaseDamage(double damage) { m_36781_(damage); }

    /**
     * Always discards the arrow; Minecraft also adds critical and knockback effects and bounces
     * the arrow back when the damage fails.
     */
    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        int damage = (int) Math.ceil(Math.max(m_20184_().m_82553_() * baseDamage, 0.0D));
        Entity owner = m_19749_();
        target.m_6469_(m_269291_().arrow(this, owner == null ? this : owner), (float) damage);
        m_146870_();
    }
}
