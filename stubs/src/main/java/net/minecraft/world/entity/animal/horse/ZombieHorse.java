// Stand-in for Minecraft's ZombieHorse.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class ZombieHorse extends AbstractHorse {
    public ZombieHorse(EntityType<? extends ZombieHorse> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return m_30627_().m_22268_(Attributes.f_22276_, 15.0D).m_22268_(Attributes.f_22279_, 0.2D);
    }
}
