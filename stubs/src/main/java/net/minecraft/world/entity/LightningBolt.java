// Stand-in for Minecraft's LightningBolt: flashes a few ticks, striking the living entities within 3 blocks, then goes away.
package net.minecraft.world.entity;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;

public class LightningBolt extends Entity {
    private int life;
    public long f_20859_;
    private int flashes;
    private boolean visualOnly;
    private ServerPlayer cause;
    private float damage = 5.0F;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        f_19811_ = true;
        life = 2;
        f_20859_ = f_19796_.m_188505_();
        flashes = f_19796_.m_188503_(3) + 1;
    }

    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; }
    public ServerPlayer m_147158_() { return cause; }
    public void m_20879_(ServerPlayer cause) { this.cause = cause; }
    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }

    /**
     * Unlike vanilla, this tick plays no thunder sound, sets no fire, powers no lightning rod and
     * gives clients no sky flash. It only counts the flashes down and strikes living entities.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        --life;
        if (life < 0) {
            if (flashes == 0) {
                m_146870_();
            } else if (life < -f_19796_.m_188503_(10)) {
                --flashes;
                life = 1;
                f_20859_ = f_19796_.m_188505_();
            }
        }
        if (life >= 0 && !visualOnly && m_9236_() instanceof ServerLevel level) {
            AABB box = new AABB(m_20185_() - 3.0D, m_20186_() - 3.0D, m_20189_() - 3.0D, m_20185_() + 3.0D, m_20186_() + 6.0D + 3.0D, m_20189_() + 3.0D);
            List<Entity> hit = level.m_6249_(this, box, Entity::m_6084_);
            for (Entity entity : hit) {
                if (!ForgeEventFactory.onEntityStruckByLightning(entity, this)) entity.m_8038_(level, this);
            }
        }
    }
}
