/*
 * Block for a decontamination chamber whose block entity holds the contents and does the work.
 * Using the block on the server opens the block entity's menu. Removing the block for good makes
 * the block entity drop its contents. The ticker runs the block entity's static tick on both
 * sides, and LIT starts out false in the default state.
 */
package com.bridatro.radioactive.common.blocks;

import com.bridatro.radioactive.common.blockentities.DecontaminatorBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Decontamination chamber: the block entity does the work and sets LIT while it runs.
 */
public class DecontaminatorBlock extends BaseEntityBlock {
    /**
     * The same boolean property is shared with any other block that uses it, and this block adds
     * it to its own state definition.
     */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public DecontaminatorBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        // Newly placed chambers start unlit until the block entity sets LIT.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(LIT);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // The position goes into the open-menu buffer, where the client menu reads it back.
        if (!pLevel.f_46443_ && pLevel.m_7702_(pPos) instanceof DecontaminatorBlockEntity decontaminator) {
            NetworkHooks.openScreen((ServerPlayer) pPlayer, decontaminator, pPos);
        }
        return InteractionResult.m_19078_(pLevel.f_46443_);
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Only a real removal drops the contents, not a LIT change.
        if (!pState.m_60713_(pNewState.m_60734_()) && pLevel.m_7702_(pPos) instanceof DecontaminatorBlockEntity decontaminator) {
            decontaminator.drops();
        }
        // The super call comes after the drops, while the block entity can still be reached.
        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        // MODEL makes the block draw with its block model.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Each placed chamber gets its own block entity at that position.
        return new DecontaminatorBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pType) {
        // Ticks on both sides; the block entity picks its client or server tick.
        return (lvl, pos, state, blockEntity) -> {
            if (blockEntity instanceof DecontaminatorBlockEntity decontaminator) {
                DecontaminatorBlockEntity.tick(lvl, pos, state, decontaminator);
            }
        };
    }
}
