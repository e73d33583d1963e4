/*
 * Turns the radiation flux around the block into a 0-15 redstone signal on a repeating schedule.
 * Placement schedules the block with delay 4. Each m_213897_ run calls updateSignal and
 * reschedules with delay 20. updateSignal adds up the flux at the block's centre from the
 * radiation index of each chunk returned in the surrounding 3x3 square. It maps the total through
 * a logarithmic curve and stores the result in POWER and POWERED for the signal getters to read.
 */
package com.bridatro.radioactive.common.blocks;

import com.bridatro.radioactive.common.radiation.capabilities.RadiationCapabilities;

import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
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
import net.minecraft.world.level.chunk.LevelChunk;

public class GeigerCounterBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = DirectionalBlock.f_52588_;
    public static final IntegerProperty POWER = BlockStateProperties.f_61426_;
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public GeigerCounterBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWER, 0)
                .m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, POWER, POWERED);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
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
        if (!pOldState.m_60713_(pState.m_60734_()) && !pLevel.m_5776_()) {
            pLevel.m_186460_(pPos, this, 4);
        }
    }

    @Override
    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        updateSignal(pLevel, pPos);
        pLevel.m_186460_(pPos, this, 20);
    }

    protected void updateSignal(ServerLevel pLevel, BlockPos pPos) {
        // The running sum lives in an AtomicReference because the ifPresent lambda cannot assign
        // to a local variable.
        final AtomicReference<Float> totalRadiation = new AtomicReference<>(0.0f);
        float scanRadius = 48.0f;
        ChunkPos centerChunkPos = new ChunkPos(pPos);

        // Covers the block's own chunk and its eight neighbours.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                ChunkPos currentChunkPos = new ChunkPos(centerChunkPos.f_45578_ + x, centerChunkPos.f_45579_ + z);
                LevelChunk chunk = pLevel.m_7726_().m_7131_(currentChunkPos.f_45578_, currentChunkPos.f_45579_);
                // A chunk lookup that returns null is skipped and adds nothing to the total. A
                // chunk without the CHUNK_RADIATION capability adds nothing either.
                if (chunk != null) {
                    chunk.getCapability(RadiationCapabilities.CHUNK_RADIATION).ifPresent(capability -> {
                        // Every chunk's index is queried at the same point, this block's centre,
                        // with radius 48 and a null third argument.
                        float fluxFromChunk = capability.getIndex().flux(pPos.m_252807_(), scanRadius, null, pLevel);
                        totalRadiation.updateAndGet(v -> v + fluxFromChunk);
                    });
                }
            }
        }

        float maxRadForSignal = 100.0f;
        float curveFactor = 99.0f;
        // A total of 100 or more maps to 1 and a negative total maps to 0, so the curve input
        // stays within [0, 1].
        float normalizedRadiation = totalRadiation.get() / maxRadForSignal;
        normalizedRadiation = Math.max(0.0f, Math.min(1.0f, normalizedRadiation));

        // Logarithmic curve so low readings still register on the redstone output
        double scaledValue = Math.log1p(normalizedRadiation * curveFactor) / Math.log1p(curveFactor);

        // The curve is ln(1 + 99x) / ln(100). A total of 1 gives x = 0.01, about 0.149, so signal
        // 2. A total of 10 gives x = 0.1, about 0.519, so signal 7. A total of 100 gives exactly
        // 1, so signal 15.
        int signalStrength = (int) Math.floor(scaledValue * 15.0);

        // The input is already within [0, 1], so signalStrength already lies in 0..15. Taking
        // POWERED before the clamp therefore gives the same result.
        boolean isPowered = signalStrength > 0;

        signalStrength = Math.max(0, Math.min(15, signalStrength));

        // Re-reads the live state and writes only while it is still this block and POWER differs.
        // Only this block's own position is notified afterwards.
        BlockState currentState = pLevel.m_8055_(pPos);
        if (currentState.m_60713_(this) && currentState.m_61143_(POWER) != signalStrength) {
            pLevel.m_7731_(pPos, currentState.m_61124_(POWER, signalStrength).m_61124_(POWERED, isPowered), 2);
            pLevel.m_46672_(pPos, this);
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
        return pBlockState.m_61143_(FACING) == pSide ? pBlockState.m_60746_(pBlockAccess, pPos, pSide) : 0;
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return null;
    }
}
