/*
 * Tongs item whose durability, maximum damage and tooltip text all come from
 * RadioactiveCommonConfigs, read on each call rather than cached. The base tooltip shows the
 * configured inventory radiation reduction as a percentage. The shift tooltip picks a description
 * by how large that reduction is and adds a durability warning while durability is enabled. Repair
 * is allowed with one specific item.
 */
package com.bridatro.radioactive.common.items;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemIndustrialTongs extends ItemWithShiftTooltip {

    public ItemIndustrialTongs(Item.Properties properties) {

        super(properties);
    }

    @Override
    public boolean isDamageable(ItemStack stack) {

        return RadioactiveCommonConfigs.TONGS_HAVE_DURABILITY.get();
    }

    @Override
    public int getMaxDamage(ItemStack stack) {

        // Read from config on each call; the value matters only while isDamageable returns true.
        return RadioactiveCommonConfigs.TONGS_MAX_DAMAGE.get();
    }

    @Override
    public boolean isRepairable(ItemStack stack) {

        return true;
    }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repairWith) {

        // Only a stack matching Items.f_42574_ is accepted as repair material.
        return repairWith.m_150930_(Items.f_42574_);
    }

    @Override
    protected void addBaseTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {

        double reduction = RadioactiveCommonConfigs.TONGS_INVENTORY_RADIATION_REDUCTION.get();
        // The reduction is a fraction: 0.6 × 100 = 60, printed with no decimals as "60%".
        tooltip.add(Component.m_237110_("tooltip.radioactive.industrial_tongs.reduction", String.format("%.0f%%", reduction * 100)).m_130940_(ChatFormatting.GRAY));
    }

    @Override
    protected void addShiftTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {

        double reduction = RadioactiveCommonConfigs.TONGS_INVENTORY_RADIATION_REDUCTION.get();

        // Bands are checked from the top: 1.0 or more is full, 0.75 up to 1 high, 0.5 up to 0.75
        // medium, above 0 low, and 0 or negative none. For example, 0.6 lands in medium, shown in
        // yellow.
        if (reduction >= 1.0) {
            tooltip.add(Component.m_237115_("tooltip.radioactive.industrial_tongs.desc.full").m_130940_(ChatFormatting.GREEN));
        } else if (reduction >= 0.75) {
            tooltip.add(Component.m_237115_("tooltip.radioactive.industrial_tongs.desc.high").m_130940_(ChatFormatting.GREEN));
        } else if (reduction >= 0.5) {
            tooltip.add(Component.m_237115_("tooltip.radioactive.industrial_tongs.desc.medium").m_130940_(ChatFormatting.YELLOW));
        } else if (reduction > 0) {
            tooltip.add(Component.m_237115_("tooltip.radioactive.industrial_tongs.desc.low").m_130940_(ChatFormatting.RED));
        } else {
            tooltip.add(Component.m_237115_("tooltip.radioactive.industrial_tongs.desc.none").m_130940_(ChatFormatting.DARK_GRAY));
        }

        if (RadioactiveCommonConfigs.TONGS_HAVE_DURABILITY.get()) {
            // A blank line separates the description from the durability warning.
            tooltip.add(Component.m_237113_(""));
            tooltip.add(Component.m_237115_("tooltip.radioactive.industrial_tongs.durability_warning").m_130944_(ChatFormatting.ITALIC, ChatFormatting.DARK_GRAY));
        }
    }
}
