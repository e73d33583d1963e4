/*
 * Turns the radiation of the most irradiated player in a box in front of the block into a 0-15
 * redstone signal. Placement schedules the block through m_186460_ with delay 4. Each m_213897_
 * run rescans and reschedules with delay 20, so the scan keeps repeating. The result is kept only
 * in the POWER and POWERED state properties, which the signal getters read back. No block entity
 * is created.
 */
package com.bridatro.radioactive.common.blocks;

import com.bridatro.radioactive.common.radiation.RadiationHelper;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;

public class BioScannerBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = DirectionalBlock.f_52588_;
    public static final IntegerProperty POWER = BlockStateProperties.f_61426_;
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public BioScannerBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWER, 0)
                .m_61124_(POWERED, false)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, POWER, POWERED);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // FACING comes from the placement context's m_7820_() direction passed through
        // m_122424_().
        return this.m_49966_().m_61124_(FACING, pContext.m_7820_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState pState, Rotation pRot) {
        return pState.m_61124_(FACING, pRot.m_55954_(pState.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    @Override
    public void m_6807_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pOldState, boolean pIsMoving) {
        // Only a change from a different block starts the scheduling chain, and only on the
        // server. POWER updates of this same block therefore do not start a second chain.
        if (!pOldState.m_60713_(pState.m_60734_()) && !pLevel.m_5776_()) {
            pLevel.m_186460_(pPos, this, 4);
        }
    }

    @Override
    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        updateSignal(pState, pLevel, pPos);
        pLevel.m_186460_(pPos, this, 20);
    }

    protected void updateSignal(BlockState pState, Level pLevel, BlockPos pPos) {
        Direction facing = pState.m_61143_(FACING);

        // The scan box is built around the block three steps along FACING. Inflating its unit box
        // by 2, 1, 2 gives a 5x3x5 volume reaching 1 to 5 blocks in front along the facing axis.
        BlockPos scanCenter = pPos.m_5484_(facing, 3);

        AABB scanArea = new AABB(scanCenter).m_82377_(2, 1, 2);

        // Only players for which m_5833_() is false and m_6084_() is true are counted.
        List<Player> playersInArea = pLevel.m_6443_(Player.class, scanArea,
                player -> !player.m_5833_() && player.m_6084_()
        );

        // With nobody in the box the maximum stays at 0 and the signal becomes 0. Negative
        // readings can never lower it below 0.
        float maxPlayerRadiation = 0.0f;

        if (!playersInArea.isEmpty()) {
            for (Player player : playersInArea) {
                float playerRad = RadiationHelper.getRadiation(player);
                if (playerRad > maxPlayerRadiation) {
                    maxPlayerRadiation = playerRad;
                }
            }
        }

        float maxPlayerRadForSignal = 1000.0f;
        // The signal is floor(15 * rad / 1000), capped at 15. For example, 150 gives floor(2.25) =
        // 2, anything below about 66.7 gives 0, and 1000 or more gives 15.
        int signalStrength = (int) Math.min(15, Math.floor(15.0f * (maxPlayerRadiation / maxPlayerRadForSignal)));
        boolean isPowered = signalStrength > 0;

        // The state is written only when POWER changes, using flag 2. Neighbours are notified at
        // this position and at the block on the side opposite FACING.
        if (pState.m_61143_(POWER) != signalStrength) {
            pLevel.m_7731_(pPos, pState.m_61124_(POWER, signalStrength).m_61124_(POWERED, isPowered), 2);
            pLevel.m_46672_(pPos, this);
            pLevel.m_46672_(pPos.m_121945_(facing.m_122424_()), this);
        }
    }

    @Override
    public boolean m_7899_(BlockState pState) {
        return true;
    }

    @Override
    public boolean m_7278_(BlockState pState) {
        return true;
    }

    @Override
    public int m_6782_(BlockState pBlockState, Level pLevel, BlockPos pPos) {
        return pBlockState.m_61143_(POWER);
    }

    @Override
    public int m_6378_(BlockState pBlockState, BlockGetter pBlockAccess, BlockPos pPos, Direction pSide) {
        return pBlockState.m_61143_(POWER);
    }

    @Override
    public int m_6376_(BlockState pBlockState, BlockGetter pBlockAccess, BlockPos pPos, Direction pSide) {
        // The m_60746_ value is passed out only on the side equal to FACING. Every other side gets
        // 0.
        return pBlockState.m_61143_(FACING) == pSide ? pBlockState.m_60746_(pBlockAccess, pPos, pSide) : 0;
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Returns null, so no block entity is attached despite extending BaseEntityBlock.
        return null;
    }
}
