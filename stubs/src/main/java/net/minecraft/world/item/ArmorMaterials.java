// Stand-in for Minecraft's ArmorMaterials: the vanilla armour materials the code names.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.item.crafting.Ingredient;

public enum ArmorMaterials implements ArmorMaterial {
    LEATHER("leather", 5, new int[]{1, 2, 3, 1}, 15, () -> Ingredient.m_43929_(Items.f_42454_)),
    CHAIN("chainmail", 15, new int[]{1, 4, 5, 2}, 12, () -> Ingredient.m_43929_(Items.f_42416_)),
    IRON("iron", 15, new int[]{2, 5, 6, 2}, 9, () -> Ingredient.m_43929_(Items.f_42416_));

    private static final int[] HEALTH = {13, 15, 16, 11}; // boots, leggings, chestplate, helmet
    private final String name;
    private final int durabilityMultiplier;
    private final int[] defense; // boots, leggings, chestplate, helmet
    private final int enchantmentValue;
    private final Supplier<Ingredient> repairIngredient;

    ArmorMaterials(String name, int durabilityMultiplier, int[] defense, int enchantmentValue, Supplier<Ingredient> repairIngredient) {
        this.name = name; this.durabilityMultiplier = durabilityMultiplier; this.defense = defense;
        this.enchantmentValue = enchantmentValue; this.repairIngredient = repairIngredient;
    }
    private static int index(ArmorItem.Type type) { return 3 - type.ordinal(); }
    @Override public int m_266425_(ArmorItem.Type type) { return HEALTH[index(type)] * durabilityMultiplier; }
    @Override public int m_7366_(ArmorItem.Type type) { return defense[index(type)]; }
    @Override public int m_6646_() { return enchantmentValue; }
    @Override public Ingredient m_6230_() { return repairIngredient.get(); }
    @Override public String m_6082_() { return name; }
    @Override public float m_6651_() { return 0.0F; }
    @Override public float m_6649_() { return 0.0F; }
}
