// Stand-in for Minecraft's Enchantment: rarity, item category, slots, level range and enchanting costs.
package net.minecraft.world.item.enchantment;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment {
    public enum Rarity {
        COMMON(10), UNCOMMON(5), RARE(2), VERY_RARE(1);
        private final int weight;
        Rarity(int weight) { this.weight = weight; }
        public int m_44716_() { return weight; }
    }

    private final EquipmentSlot[] slots;
    private final Rarity rarity;
    public final EnchantmentCategory f_44672_;
    private String descriptionId;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity; this.f_44672_ = category; this.slots = slots;
    }

    public Map<EquipmentSlot, ItemStack> m_44684_(LivingEntity entity) {
        Map<EquipmentSlot, ItemStack> map = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : slots) {
            ItemStack stack = entity.m_6844_(slot);
            if (!stack.m_41619_()) map.put(slot, stack);
        }
        return map;
    }
    public Rarity m_44699_() { return rarity; }
    public int m_44702_() { return 1; }
    public int m_6586_() { return 1; }
    public int m_6183_(int level) { return 1 + level * 10; }
    public int m_6175_(int level) { return m_6183_(level) + 5; }
    public boolean m_6591_() { return false; }
    public boolean m_6589_() { return false; }
    public boolean m_6081_(ItemStack stack) { return canApplyAtEnchantingTable(stack); }
    public boolean canApplyAtEnchantingTable(ItemStack stack) { return f_44672_.m_7454_(stack.m_41720_()); }

    public String m_44704_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
            // An unregistered enchantment gets "enchantment.unregistered", and a '/' in the path
            // is kept. Minecraft's Util.makeDescriptionId gives "enchantment.unregistered_sadface"
            // and turns '/' into '.'.
            descriptionId = id == null ? "enchantment.unregistered" : "enchantment." + id.m_135827_() + "." + id.m_135815_();
        }
        return descriptionId;
    }
    public Component m_44700_(int level) {
        MutableComponent name = Component.m_237115_(m_44704_());
        name.m_130940_(m_6589_() ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || m_6586_() != 1) name.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
        return name;
    }
}
