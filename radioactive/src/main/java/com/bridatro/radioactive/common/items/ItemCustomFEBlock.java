/*
 * Block item whose tooltip adds lines chosen from a tooltip key given at construction, then lets
 * BlockItem add its own lines after them. When Screen.m_96638_() is true it shows the key's
 * ".desc" text and, for keys naming a radiation absorber, a tier line or an infinite line;
 * otherwise it shows a single shift hint.
 */
package com.bridatro.radioactive.common.items;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ItemCustomFEBlock extends BlockItem {

    /**
     * May be null; then no custom lines are added at all and only the parent's lines appear.
     */
    private final String tooltipKey;

    public ItemCustomFEBlock(Block block, Item.Properties properties, String tooltipKey) {

        super(block, properties);
        this.tooltipKey = tooltipKey;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {

        if (this.tooltipKey != null) {
            // Check if shift is being held
            if (Screen.m_96638_()) {
                // Show the generator-specific tooltip
                tooltip.add(Component.m_237115_(this.tooltipKey + ".desc").m_130940_(ChatFormatting.GRAY));

                // Add the radiation absorber tier info
                if (this.tooltipKey.contains("radiation_absorber")) {
                    // Tier is picked by substring. A key containing "tier_2" gives 2, one
                    // containing "creative" gives the infinite line, and any other absorber key
                    // gives tier 1. A key with both substrings counts as tier 2 because "tier_2"
                    // is tested first.
                    int tier = 1;
                    boolean isCreative = false;

                    if (this.tooltipKey.contains("tier_2")) {
                        tier = 2;
                    } else if (this.tooltipKey.contains("creative")) {
                        isCreative = true;
                    }

                    if (isCreative) {
                        tooltip.add(Component.m_237115_("tooltip.radioactive.radiation_absorber.infinite").m_130940_(ChatFormatting.GOLD));
                    } else {
                        tooltip.add(Component.m_237110_("tooltip.radioactive.radiation_absorber.tier", tier).m_130940_(ChatFormatting.BLUE));
                    }
                }
            } else {
                // Not holding shift - show simple message
                tooltip.add(Component.m_237115_("tooltip.radioactive.shift_info").m_130940_(ChatFormatting.GRAY));
            }
        }

        // Let the parent add its own lines
        super.m_7373_(stack, level, tooltip, flag);
    }
}
