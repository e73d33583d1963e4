/*
 * Gives an item one fixed tooltip line, set once in the constructor.
 */
package com.bridatro.radioactive.common.items;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ItemWithTooltip extends Item {
    private final Component tooltip;

    public ItemWithTooltip(Properties properties, Component tooltip) {
        super(properties);
        this.tooltip = tooltip;
    }

    /**
     * Appends the same stored instance for every stack, whatever the stack, level or flag. It
     * skips the parent call, so only this line is added.
     */
    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        @NotNull TooltipFlag flag) {
        tooltip.add(this.tooltip);
    }
}
