/*
 * Describes a blast door nine parts wide, seven tall and one deep, built on MegaBlock. Each part's
 * state holds a PROGRESS value from 0 to 15. Only the controller part at offset (0,0,0) owns a
 * LiftingBlastDoorBE. Using any part passes that controller entity to handleInteraction, which
 * toggles the door. The entity advances through LiftingBlastDoorBE.SERVER_TICKER. Collision keeps
 * the outer ring of parts solid and clears each inner row once PROGRESS passes that row's
 * threshold.
 */
package com.bridatro.biohazardchanges.common.blocks;

import com.bridatro.biohazardchanges.common.blocks.blockentity.LiftingBlastDoorBE;
import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiftingBlastDoorBlock extends MegaBlock {

    public static final int WIDTH = 9;
    public static final int TOTAL_HEIGHT = 7;

    /**
     * This is the same shape call used for inner parts, so getPartShape returns the same shape for
     * every part.
     */
    protected static final VoxelShape FRAME_SHAPE = Shapes.m_83144_();

    /**
     * The range 0–15 matches the row thresholds in m_5939_. Every inner row is open by 13.
     */
    public static final IntegerProperty PROGRESS = IntegerProperty.m_61631_("progress", 0, 15);

    public LiftingBlastDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // PART_Z is not set here because this block never registers it. MegaBlock therefore reads
        // it as 0.
        this.m_49959_(this.m_49966_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(PART_X, 0)
            .m_61124_(PART_Y, 0)
            .m_61124_(PROGRESS, 0));
    }

    @Override
    public int[] getDimensions() {
        return new int[]{WIDTH, TOTAL_HEIGHT, 1};
    }

    @Override
    public VoxelShape getPartShape(BlockState state, int partX, int partY, int partZ) {
        // With WIDTH 9 and TOTAL_HEIGHT 7, the frame is columns 0 and 8 plus rows 0 and 6. That
        // leaves a 7×5 inner area.
        if (partX == 0 || partX == WIDTH - 1 || partY == 0 || partY == TOTAL_HEIGHT - 1) {
            return FRAME_SHAPE;
        }
        return Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        int partX = state.m_61143_(PART_X);
        int partY = state.m_61143_(PART_Y);

        if (partX == 0 || partX == WIDTH - 1) {
            return Shapes.m_83144_();
        }

        if (partY == 0 || partY == TOTAL_HEIGHT - 1) {
            return Shapes.m_83144_();
        }

        // Inner rows become passable once the door has lifted past them
        int progress = state.m_61143_(PROGRESS);
        // Each inner row opens three steps later than the row below it. partY 1 gives edgeRow 0,
        // so the row opens at progress 1. partY 2 gives 3 (opens at 4), and partY 5 gives 12
        // (opens at 13).
        int edgeRow = (partY - 1) * 3;

        if (progress > edgeRow) {
            return Shapes.m_83040_();
        }

        return Shapes.m_83144_();
    }

    @Override
    public boolean isController(int partX, int partY, int partZ) {
        // With a depth of 1, partZ is always 0. This means only the bottom corner at column 0 is
        // the controller.
        return partX == 0 && partY == 0 && partZ == 0;
    }

    @Override
    protected void addCustomProperties(StateDefinition.Builder<Block, BlockState> builder) {
        // Since PART_Z is left out, placeStructure never writes it and MegaBlock's lookups fall
        // back to 0.
        builder.m_61104_(FACING, PART_X, PART_Y);
        builder.m_61104_(PROGRESS);
    }

    @Override
    protected InteractionResult handleInteraction(@Nullable BlockEntity controllerEntity,
                                                  BlockState state, Level level, BlockPos pos,
                                                  Player player, InteractionHand hand, BlockHitResult hit) {
        // MegaBlock.m_6227_ already returns before calling this when level.f_46443_ is true. This
        // check only matters for other callers.
        if (level.f_46443_) {
            return InteractionResult.CONSUME;
        }

        // controllerEntity is null when nothing sits at the computed controller position. That
        // case falls through to PASS.
        if (controllerEntity instanceof LiftingBlastDoorBE door) {
            door.toggle();
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    protected BlockEntity createControllerBlockEntity(BlockPos pos, BlockState state) {
        return new LiftingBlastDoorBE(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Only the controller part has a block entity, so only it ticks. The unchecked cast is
        // justified by the type comparison just before it.
        return type == BioBlockEntities.LIFTING_BLAST_DOOR_BE.get()
            ? (BlockEntityTicker<T>) LiftingBlastDoorBE.SERVER_TICKER
            : null;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Replaces MegaBlock's MODEL shape so that a block entity renderer can draw the moving
        // door.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        // Unlike MegaBlock, which returns true unconditionally, this holds only for PROGRESS 11 to
        // 15.
        return state.m_61143_(PROGRESS) > 10;
    }

    public boolean m_7357_(BlockState state, BlockGetter blockGetter, BlockPos pos, PathComputationType type) {
        // Returns false for every path type, whatever the PROGRESS value.
        return false;
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (random.m_188503_(10) == 0) {
            // When the random check passes, this resends the unchanged state as both the old and
            // the new state, with flags 3.
            level.m_7260_(pos, state, state, 3);
        }
    }
}
