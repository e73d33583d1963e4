// Stand-in for Minecraft's Attributes: the vanilla attributes the code and the stand-in use, registered under their vanilla ids.
package net.minecraft.world.entity.ai.attributes;

import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only five vanilla attributes exist here; Minecraft also defines follow range, attack speed, luck
 * and others, which this stub lacks.
 */
public class Attributes {
    public static final Attribute f_22276_ = register("generic.max_health", new RangedAttribute("attribute.name.generic.max_health", 20.0D, 1.0D, 1024.0D).m_22084_(true));
    public static final Attribute MAX_HEALTH = f_22276_;
    public static final Attribute f_22278_ = register("generic.knockback_resistance", new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0D, 0.0D, 1.0D));
    public static final Attribute KNOCKBACK_RESISTANCE = f_22278_;
    public static final Attribute f_22279_ = register("generic.movement_speed", new RangedAttribute("attribute.name.generic.movement_speed", 0.7D, 0.0D, 1024.0D).m_22084_(true));
    public static final Attribute MOVEMENT_SPEED = f_22279_;
    public static final Attribute f_22281_ = register("generic.attack_damage", new RangedAttribute("attribute.name.generic.attack_damage", 2.0D, 0.0D, 2048.0D));
    public static final Attribute ATTACK_DAMAGE = f_22281_;
    public static final Attribute f_22284_ = register("generic.armor", new RangedAttribute("attribute.name.generic.armor", 0.0D, 0.0D, 30.0D).m_22084_(true));
    public static final Attribute ARMOR = f_22284_;

    private static Attribute register(String id, Attribute attribute) {
        return ForgeRegistries.ATTRIBUTES.registerVanilla(id, attribute);
    }
}
