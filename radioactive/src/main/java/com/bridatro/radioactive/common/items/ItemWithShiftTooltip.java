/*
 * Builds an item's tooltip in one of two forms, chosen by Screen.m_96638_(). When it returns true,
 * the subclass's addShiftTooltip supplies the lines. Otherwise addBaseTooltip supplies them,
 * followed by an empty line and a gray translated hint line. Subclasses provide content only
 * through these two abstract hooks.
 */
package com.bridatro.radioactive.common.items;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public abstract class ItemWithShiftTooltip extends Item {

    public ItemWithShiftTooltip(Properties properties) {
        super(properties);
    }

    /**
     * Declared final, so subclasses cannot change this branching.
     */
    @Override
    public final void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (Screen.m_96638_()) {
            addShiftTooltip(stack, level, tooltip, flag);
        } else {
            addBaseTooltip(stack, level, tooltip, flag);
            tooltip.add(Component.m_237113_(""));
            tooltip.add(Component.m_237115_("tooltip.radioactive.shift_info").m_130940_(ChatFormatting.GRAY));
        }

        // Runs after either branch, so any lines the parent adds appear below the ones added here.
        super.m_7373_(stack, level, tooltip, flag);
    }

    protected abstract void addBaseTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag);

    protected abstract void addShiftTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag);
}
