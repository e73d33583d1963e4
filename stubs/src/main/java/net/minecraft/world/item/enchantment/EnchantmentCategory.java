// Stand-in for Minecraft's EnchantmentCategory: which items an enchantment may go on.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

/**
 * Vanilla also defines weapon, digger, bow and other categories.
 */
public enum EnchantmentCategory {
    ARMOR(item -> item instanceof ArmorItem),
    ARMOR_FEET(item -> item instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.FEET),
    ARMOR_LEGS(item -> item instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.LEGS),
    ARMOR_CHEST(item -> item instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.CHEST),
    ARMOR_HEAD(item -> item instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.HEAD),
    BREAKABLE(Item::m_41465_);

    private final Predicate<Item> delegate;
    EnchantmentCategory(Predicate<Item> delegate) { this.delegate = delegate; }
    public boolean m_7454_(Item item) { return delegate.test(item); }
}
