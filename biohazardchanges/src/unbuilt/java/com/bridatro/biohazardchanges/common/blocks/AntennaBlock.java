/*
 * Defines a block that faces a horizontal direction and owns an AntennaBE block entity. It keeps
 * that facing through placement, rotation and mirroring, and ticks the entity only on the server.
 */
package com.bridatro.biohazardchanges.common.blocks;

import com.bridatro.biohazardchanges.common.blocks.blockentity.AntennaBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

public class AntennaBlock extends Block implements EntityBlock {
    public static final int WIDTH = 1, HEIGHT = 8;
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public AntennaBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The starting state has FACING set to NORTH; this relies on FACING being added to the
        // state definition in the builder method below.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        // The animated entity-block shape leaves drawing to the block entity's renderer instead of
        // a static block model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // The placed block takes the direction read from the placement context.
        Direction playerFacing = ctx.m_8125_();
        return this.m_49966_().m_61124_(FACING, playerFacing);
    }

    @Override
    public BlockState m_6843_(BlockState blockState, Rotation rotation) {
        return blockState.m_61124_(FACING, rotation.m_55954_((Direction) blockState.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState blockState, Mirror mirror) {
        // The mirror turns the current facing into a rotation, which goes through the rotate
        // method above, so mirroring and rotation share one path.
        return this.m_6843_(blockState, mirror.m_54846_((Direction) blockState.m_61143_(FACING)));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return new AntennaBE(blockPos, blockState);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level lvl, BlockState pState, BlockEntityType<T> typ) {
        // No ticker is returned on the client level. On the server the lambda ticks only AntennaBE
        // instances, because the ticker is typed for any block entity.
        return lvl.f_46443_ ? null : (level, blockPos, blockState, t) -> {
            if (t instanceof AntennaBE be) be.serverTick();
        };
    }
}
