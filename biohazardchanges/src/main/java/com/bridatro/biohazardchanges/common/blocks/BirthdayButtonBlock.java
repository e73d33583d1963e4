/*
 * Small animated block backed by a BirthdayButtonBE. Every use passes the player to that block
 * entity's onInteract and returns SUCCESS, and all of its shape queries return one fixed box.
 */
package com.bridatro.biohazardchanges.common.blocks;

import com.bridatro.biohazardchanges.common.blocks.blockentity.BirthdayButtonBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class BirthdayButtonBlock extends BaseEntityBlock {

    /**
     * A 6x3x6 pad centred on the block floor, in sixteenths; the three shape methods below all
     * return it, so their results always match.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(5f,0f,5f,11f,3f,11f);

    public BirthdayButtonBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        // The block is drawn through its block entity rather than a static model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        BlockEntity be = pLevel.m_7702_(pPos);
        if (be instanceof BirthdayButtonBE birthdayButtonBE) {
            // f_46443_ is not checked, so this runs on whichever side calls it; if no
            // BirthdayButtonBE is present, the use still returns SUCCESS.
            birthdayButtonBE.onInteract(pPlayer);
        }
        return InteractionResult.SUCCESS;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter blockGetter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter blockGetter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    public VoxelShape m_6079_(BlockState state, BlockGetter blockGetter, BlockPos pos) {
        return SHAPE;
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new BirthdayButtonBE(pPos, pState);
    }
}
