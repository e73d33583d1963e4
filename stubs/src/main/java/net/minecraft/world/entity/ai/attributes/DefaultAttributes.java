// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static Map<EntityType<?>, AttributeSupplier> suppliers;

    /**
     * Only two types have their own supplier here; every other type gets the bare living-entity
     * set instead of its Minecraft one.
     */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        if (suppliers == null) {
            suppliers = Map.of(EntityType.PLAYER, Player.m_36340_().m_22265_(),
                    EntityType.ZOMBIE_HORSE, ZombieHorse.createAttributes().m_22265_());
        }
        AttributeSupplier s = suppliers.get(type);
        return s != null ? s : LivingEntity.m_21183_().m_22265_();
    }
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) { return m_22297_(type); }
}
