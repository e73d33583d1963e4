/*
 * Block item that, when m_40614_() returns a MegaBlock, refuses placement unless
 * MegaBlockHelper.canPlaceStructure accepts the structure at the clicked position with the facing
 * the block would get. It also adds the block's dimensions to the tooltip. Any placement that is
 * allowed is carried out by the super method.
 */
package com.bridatro.biohazardchanges.common.items;

import com.bridatro.biohazardchanges.common.blocks.MegaBlock;
import com.bridatro.biohazardchanges.common.blocks.MegaBlockHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class MegaBlockItem extends GeckoRenderBlockItem {

    public MegaBlockItem(Block block, Item.Properties properties, String geoModelName) {
        super(block, properties, geoModelName);
    }

    @Override
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (this.m_40614_() instanceof MegaBlock megaBlock) {
            Level level = context.m_43725_();
            BlockPos pos = context.m_8083_();

            // The placement state is computed early only to read its facing. A null state fails
            // the attempt without reaching super.
            BlockState stateForPlacement = this.m_40614_().m_5573_(context);
            if (stateForPlacement == null) return InteractionResult.FAIL;

            // States for which m_61138_(MegaBlock.FACING) is false skip the structure check,
            // because there is no facing to test.
            if (!stateForPlacement.m_61138_(MegaBlock.FACING)) {
                return super.m_40576_(context);
            }

            Direction facing = stateForPlacement.m_61143_(MegaBlock.FACING);

            // A rejected structure returns FAIL before super runs, so nothing is placed.
            if (!MegaBlockHelper.canPlaceStructure(megaBlock, level, pos, facing)) {
                return InteractionResult.FAIL;
            }

            return super.m_40576_(context);
        }

        return super.m_40576_(context);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipLines, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltipLines, flag);

        if (this.m_40614_() instanceof MegaBlock megaBlock) {
            // Expects getDimensions to return at least three entries. For example, {3, 2, 4} is
            // shown in gray as "Size: 3x2x4".
            int[] dim = megaBlock.getDimensions();
            tooltipLines.add(Component.m_237113_("Size: " + dim[0] + "x" + dim[1] + "x" + dim[2])
                    .m_130940_(ChatFormatting.GRAY));
        }
    }
}
