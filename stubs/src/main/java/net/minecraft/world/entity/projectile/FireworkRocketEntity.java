// Stand-in for Minecraft's FireworkRocketEntity: rises for its flight time, then explodes and goes away.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile {
    private ItemStack item = ItemStack.f_41583_;
    private int life;
    private int lifetime;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) { super(type, level); }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, level);
        m_6034_(x, y, z);
        int flight = 1;
        if (!stack.m_41619_()) {
            item = stack.m_41777_();
            CompoundTag fireworks = stack.m_41737_("Fireworks");
            if (fireworks != null) flight += fireworks.m_128445_("Flight");
        }
        m_20334_(f_19796_.m_216328_(0.0D, 0.002297D), 0.05D, f_19796_.m_216328_(0.0D, 0.002297D));
        lifetime = 10 * flight + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
    }

    public ItemStack getItem() { return item; }

    @Override
    public void m_8119_() {
        m_6075_();
        m_20256_(m_20184_().m_82542_(1.15D, 1.0D, 1.15D).m_82520_(0.0D, 0.04D, 0.0D));
        m_6478_(MoverType.SELF, m_20184_());
        // The explosion deals no damage here, unlike Minecraft's rocket with explosions.
        if (++life > lifetime && !m_9236_().m_5776_()) explode();
    }

    /** The burst itself is drawn and heard on the client only; here the rocket just goes away. */
    private void explode() { m_146870_(); }
}
