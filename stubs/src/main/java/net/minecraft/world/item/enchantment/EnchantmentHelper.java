// Stand-in for Minecraft's EnchantmentHelper: reads and writes a stack's "Enchantments" NBT list.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    public static CompoundTag m_182443_(ResourceLocation id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(id));
        tag.m_128376_("lvl", (short) level);
        return tag;
    }
    public static ResourceLocation m_182432_(Enchantment enchantment) { return ForgeRegistries.ENCHANTMENTS.getKey(enchantment); }
    public static ResourceLocation m_182446_(CompoundTag tag) { return ResourceLocation.m_135820_(tag.m_128461_("id")); }
    public static int m_182438_(CompoundTag tag) { return Math.max(0, Math.min(255, tag.m_128451_("lvl"))); }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation id = m_182432_(enchantment);
        for (Tag t : stack.m_41785_()) {
            CompoundTag tag = (CompoundTag) t;
            if (id != null && id.equals(m_182446_(tag))) return m_182438_(tag);
        }
        return 0;
    }
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        // This always reads the Enchantments list, even on an enchanted book, whose stored
        // enchantments Minecraft reads instead.
        for (Tag t : stack.m_41785_()) {
            Enchantment e = ForgeRegistries.ENCHANTMENTS.getValue(m_182446_((CompoundTag) t));
            if (e != null) out.put(e, m_182438_((CompoundTag) t));
        }
        return out;
    }
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        enchantments.forEach((e, lvl) -> { if (e != null && lvl > 0) list.add(m_182443_(m_182432_(e), lvl)); });
        // This always writes the Enchantments list. On an enchanted book Minecraft writes them as
        // stored enchantments instead.
        if (list.isEmpty()) stack.m_41749_("Enchantments");
        else stack.m_41784_().m_128365_("Enchantments", list);
    }
    /** Highest level of the enchantment over the entity's items in the enchantment's slots. */
    public static int m_44836_(Enchantment enchantment, LivingEntity entity) {
        int max = 0;
        for (ItemStack stack : enchantment.m_44684_(entity).values()) max = Math.max(max, stack.getEnchantmentLevel(enchantment));
        return max;
    }
}
