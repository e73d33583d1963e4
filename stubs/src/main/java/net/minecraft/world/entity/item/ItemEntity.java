// Stand-in for Minecraft's ItemEntity: an item stack lying in the world, which despawns after five minutes.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_146922_(f_19796_.m_188501_() * 360.0F);
        m_20334_(f_19796_.m_188500_() * 0.2D - 0.1D, 0.2D, f_19796_.m_188500_() * 0.2D - 0.1D);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; }
    public ItemStack getItem() { return m_32055_(); }
    public void m_32045_(ItemStack stack) { item = stack; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public boolean m_32063_() { return pickupDelay > 0; }
    public int getAge() { return age; }

    /**
     * Unlike Minecraft, this tick has no friction, no water or lava handling and no merging with
     * nearby stacks, and it always despawns at 6000 ticks.
     */
    @Override
    public void m_8119_() {
        if (item.m_41619_()) { m_146870_(); return; }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (!m_20096_()) {
            m_20256_(m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
            m_6478_(MoverType.SELF, m_20184_());
            if (!m_9236_().m_8055_(m_20183_()).m_60795_()) {
                m_6034_(m_20185_(), Math.floor(m_20186_()) + 1.0D, m_20189_());
                m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
                m_6853_(true);
            }
        }
        if (age != -32768) age++;
        if (!m_9236_().m_5776_() && age >= 6000) m_146870_();
    }
}
