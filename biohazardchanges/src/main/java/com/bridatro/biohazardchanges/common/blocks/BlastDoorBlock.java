/*
 * Defines a ten-wide, five-high, one-deep double door whose two five-wide leaves slide apart as
 * PROGRESS rises from 0 to 15. Part (0,0,0) owns a BlastDoorBE. A use where f_46443_ is false
 * calls toggle() on that entity, and its shared SERVER_TICKER is returned for the matching type.
 * Each part's shape is computed from PROGRESS, its column and FACING, so coverage shrinks column
 * by column.
 */
package com.bridatro.biohazardchanges.common.blocks;

import com.bridatro.biohazardchanges.common.blocks.blockentity.BlastDoorBE;
import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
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
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Two-leaf blast door, five blocks per leaf, built on {@link MegaBlock}.
 */
public class BlastDoorBlock extends MegaBlock {
    public static final int WIDTH = 5;
    public static final int HEIGHT = 5;

    /**
     * Fifteen steps over a five-block leaf move each leaf one third of a block per step.
     */
    private static final int MAX_PROGRESS = 15;

    public static final IntegerProperty PROGRESS = IntegerProperty.m_61631_("progress", 0, MAX_PROGRESS);

    public BlastDoorBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(m_49966_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(PART_X, 0)
                .m_61124_(PART_Y, 0)
                .m_61124_(PROGRESS, 0));
    }

    @Override
    public int[] getDimensions() {
        // The leaves sit side by side: partX 0 to 4 form the left leaf and 5 to 9 the right, which
        // getPartShape relies on.
        return new int[]{WIDTH * 2, HEIGHT, 1};
    }

    @Override
    public boolean isController(int partX, int partY, int partZ) {
        return partX == 0 && partY == 0 && partZ == 0;
    }

    @Override
    protected void addCustomProperties(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[]{FACING, PART_X, PART_Y});
        builder.m_61104_(new Property[]{PROGRESS});
    }

    @Override
    public VoxelShape getPartShape(BlockState state, int partX, int partY, int partZ) {
        int q = state.m_61143_(PROGRESS);
        // At MAX_PROGRESS this returns a full cube; collision is emptied separately in m_5939_.
        if (q == MAX_PROGRESS) {
            return Shapes.m_83144_();
        }

        // Blocks each leaf has slid so far; at q = 6 that is 5 * 6 / 15 = 2.0.
        float slide = WIDTH * (q / (float) MAX_PROGRESS);
        boolean isLeft = partX < WIDTH;

        // 0 = the seam column, 4 = outer column
        int colFromSeam = isLeft ? (WIDTH - 1 - partX) : (partX - WIDTH);
        // Fraction of this column still covered, with the seam column clearing first. At slide
        // 2.0, colFromSeam 0 gives -1, clamped to 0, and colFromSeam 2 gives 1. At slide 2.4,
        // colFromSeam 2 gives 0.6.
        float remain = 1f - (slide - colFromSeam);
        remain = Mth.m_14036_(remain, 0f, 1f);

        // This column has fully slid out → no collision
        if (remain == 0f) return Shapes.m_83040_();

        Direction facing = state.m_61143_(FACING);
        Direction leftDir = facing.m_122427_();
        // The left leaf slides opposite to the m_122427_ direction of FACING, and the right leaf
        // slides along it.
        Direction slideDir = isLeft ? leftDir.m_122424_() : leftDir;
        boolean alongX = slideDir.m_122434_() == Direction.Axis.X;
        boolean plus = (alongX ? slideDir.m_122429_() : slideDir.m_122431_()) > 0;

        // The covered slab hugs the side the leaf moves toward: with remain 0.6 it spans 0.4 to 1
        // for a positive direction and 0 to 0.6 for a negative one.
        float min = plus ? (1f - remain) : 0f;
        float max = plus ? 1f : remain;

        return alongX
                ? Shapes.m_83048_(min, 0, 0, max, 1, 1)
                : Shapes.m_83048_(0, 0, min, 1, 1, max);
    }

    /* No collision once the door is fully open */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Only collision is emptied when fully open; below that, collision uses the same shape as
        // m_5940_.
        if (state.m_61143_(PROGRESS) == MAX_PROGRESS)
            return Shapes.m_83040_();
        return m_5940_(state, level, pos, ctx);
    }

    @Override
    protected InteractionResult handleInteraction(BlockEntity controllerEntity, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // When f_46443_ is set, the use is consumed without toggling; a controller entity of
        // another type yields PASS.
        if (level.f_46443_) return InteractionResult.CONSUME;
        if (controllerEntity instanceof BlastDoorBE door) {
            door.toggle();
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    protected BlockEntity createControllerBlockEntity(BlockPos pPos, BlockState pState) {
        return new BlastDoorBE(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level lvl, BlockState st, BlockEntityType<T> type) {
        // Returns the shared ticker only for BLAST_DOOR_BE; the unchecked cast adapts it to the
        // caller's generic type.
        return type == BioBlockEntities.BLAST_DOOR_BE.get()
                ? (BlockEntityTicker<T>) (BlockEntityTicker) BlastDoorBE.SERVER_TICKER
                : null;
    }

    @Override
    public RenderShape m_7514_(BlockState s) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        // True only for PROGRESS 11 through 15.
        return state.m_61143_(PROGRESS) > 10;
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter blockGetter, BlockPos pos, PathComputationType type) {
        return false;
    }

    @Override
    public void m_214162_(BlockState pState, Level pLevel, BlockPos pPos, RandomSource pRandom) {
        // About one call in ten, when m_188503_(10) returns 0, passes the unchanged state to
        // m_7260_ with flag 3.
        if (pRandom.m_188503_(10) == 0)
            pLevel.m_7260_(pPos, pState, pState, 3);
    }
}
