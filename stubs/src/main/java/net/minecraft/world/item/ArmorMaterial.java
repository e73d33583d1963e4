// Stand-in for Minecraft's ArmorMaterial: durability, defence and repair item of an armour set.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface ArmorMaterial {
    int m_266425_(ArmorItem.Type type);
    int m_7366_(ArmorItem.Type type);
    int m_6646_();
    Ingredient m_6230_();
    String m_6082_();
    float m_6651_();
    float m_6649_();
}
