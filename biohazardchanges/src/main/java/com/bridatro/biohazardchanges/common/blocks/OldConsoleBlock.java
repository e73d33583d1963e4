/*
 * A horizontally oriented decorative block with a block entity: each position gets a new
 * OldConsoleBE, the model is drawn with the ENTITYBLOCK_ANIMATED render shape, and FACING is the
 * only property in its state. Placement sets FACING from the placement context, and the rotation
 * and mirror overrides both rewrite it, so FACING follows any Rotation or Mirror applied to the
 * state.
 */
package com.bridatro.biohazardchanges.common.blocks;

import com.bridatro.biohazardchanges.common.blocks.blockentity.OldConsoleBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

/**
 * The old console: a decorative block whose block entity only carries an idle animation.
 */
public class OldConsoleBlock extends Block implements EntityBlock {

    /**
     * Shares the DirectionProperty object declared on HorizontalDirectionalBlock instead of
     * defining a new one.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public OldConsoleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new OldConsoleBE(pos, state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING has to be registered here, because the constructor and m_5573_ both set it on
        // states, and that needs the property in the state definition.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        Direction facing = ctx.m_8125_().m_122424_();
        return this.m_49966_().m_61124_(FACING, facing);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into a Rotation for the current facing and applied through m_6843_,
        // so mirroring and rotating change FACING along one code path.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }
}
