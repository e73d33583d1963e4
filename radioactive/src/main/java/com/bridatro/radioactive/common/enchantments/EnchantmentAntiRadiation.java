/*
 * Armor enchantment covering the four armor slots. m_6586_ and m_6591_ read the common config on
 * every call, and m_6175_ is always 15 above m_6183_.
 */
package com.bridatro.radioactive.common.enchantments;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class EnchantmentAntiRadiation extends Enchantment {
    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    public EnchantmentAntiRadiation() {
        super(Rarity.RARE, EnchantmentCategory.ARMOR, ARMOR_SLOTS);
    }

    @Override
    public int m_6586_() {
        return RadioactiveCommonConfigs.ANTI_RAD_MAX_LEVEL.get();
    }

    @Override
    public boolean m_6591_() {
        return RadioactiveCommonConfigs.ANTI_RAD_IS_TREASURE.get();
    }

    @Override
    public int m_6183_(int pEnchantmentLevel) {
        // Example: level 2 gives 20000 here and 20015 from m_6175_.
        return pEnchantmentLevel * 10000;
    }

    @Override
    public int m_6175_(int pEnchantmentLevel) {
        return this.m_6183_(pEnchantmentLevel) + 15;
    }
}
