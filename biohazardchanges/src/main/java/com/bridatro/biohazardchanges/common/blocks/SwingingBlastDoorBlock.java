/*
 * Defines a swinging blast door as a multi-part block 12 parts wide, 6 tall and 1 deep. Its
 * bottom-left controller part owns a SwingingBlastDoorBE, and ticking is handed to that entity's
 * SERVER_TICKER. Using any part on the server calls the entity's toggle. This class reads the
 * PROGRESS state value (0..15) to decide collision and the m_7420_ result. Collision keeps the two
 * outer columns and the top frame row solid, and opens the inner parts once PROGRESS passes 2.
 */
package com.bridatro.biohazardchanges.common.blocks;

import com.bridatro.biohazardchanges.common.blocks.blockentity.SwingingBlastDoorBE;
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

public class SwingingBlastDoorBlock extends MegaBlock {

    /**
     * The structure is WIDTH * 2 = 12 parts wide, so PART_X runs 0..11, and the collision code
     * treats 0 and 11 as the fixed edges.
     */
    public static final int WIDTH = 6;
    public static final int HEIGHT = 5;
    /**
     * One frame row sits above the HEIGHT door rows, so PART_Y runs 0..5 and the frame row is
     * PART_Y == HEIGHT == 5.
     */
    public static final int TOTAL_HEIGHT = HEIGHT + 1;
    /**
     * The lower half of a block: 16 x 8 x 16 pixels, measured from the bottom.
     */
    protected static final VoxelShape TOP_FRAME_SHAPE = Block.m_49796_(0, 0, 0, 16, 8, 16);
    /**
     * Collision opens above 2 and m_7420_ turns true above 10, so both thresholds must stay inside
     * 0..15.
     */
    public static final IntegerProperty PROGRESS = IntegerProperty.m_61631_("progress", 0, 15);

    public SwingingBlastDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The defaults set PART_X and PART_Y but not PART_Z, matching addCustomProperties, which
        // registers no PART_Z for this block.
        this.m_49959_(this.m_49966_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(PART_X, 0)
                .m_61124_(PART_Y, 0)
                .m_61124_(PROGRESS, 0));
    }

    @Override
    public int[] getDimensions() {
        return new int[]{WIDTH * 2, TOTAL_HEIGHT, 1};
    }

    /**
     * Unlike the collision shape, this ignores PROGRESS, so inner parts keep a full shape even
     * while the door is open.
     */
    @Override
    public VoxelShape getPartShape(BlockState state, int partX, int partY, int partZ) {
        // The top row uses the frame shape
        if (partY == HEIGHT) {
            return TOP_FRAME_SHAPE;
        }
        // All other parts are full blocks
        return Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The edge test runs first, so the corner parts at x=0 or x=11 with y=5 are full blocks
        // rather than the frame shape.
        int partX = state.m_61143_(PART_X);
        int partY = state.m_61143_(PART_Y);

        // Outer edges: always solid
        if (partX == 0 || partX == WIDTH * 2 - 1) {
            return Shapes.m_83144_();
        }

        // Top row: frame collision
        if (partY == HEIGHT) {
            return TOP_FRAME_SHAPE;
        }

        // Inner parts: passable when progress > 2, solid when progress <= 2
        int progress = state.m_61143_(PROGRESS);
        // Example: PROGRESS 3 gives an empty shape that can be walked through, while PROGRESS 2 or
        // less gives a full block.
        return (progress > 2) ? Shapes.m_83040_() : Shapes.m_83144_();
    }

    @Override
    public boolean isController(int partX, int partY, int partZ) {
        // Bottom-left part is the controller
        return partX == 0 && partY == 0 && partZ == 0;
    }

    @Override
    protected void addCustomProperties(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, PART_X, PART_Y);
        builder.m_61104_(PROGRESS);
    }

    @Override
    protected InteractionResult handleInteraction(BlockEntity controllerEntity, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) {
            // The client consumes the use without acting; only the server toggles.
            return InteractionResult.CONSUME;
        }

        // If the controller entity is missing or of another type, the use passes.
        if (controllerEntity instanceof SwingingBlastDoorBE door) {
            door.toggle();
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    protected BlockEntity createControllerBlockEntity(BlockPos pos, BlockState state) {
        return new SwingingBlastDoorBE(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Any other block entity type gets no ticker.
        return type == BioBlockEntities.SWINGING_BLAST_DOOR_BE.get() ? (BlockEntityTicker<T>) SwingingBlastDoorBE.SERVER_TICKER : null;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The block is drawn by its block entity's renderer, not by a static block model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        // True only for PROGRESS 11..15.
        return state.m_61143_(PROGRESS) > 10;
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter blockGetter, BlockPos pos, PathComputationType type) {
        // Reports false for every path computation type, whatever PROGRESS is.
        return false;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // On about one call in ten (a random value 0..9 equal to 0), passes the same state as both
        // old and new for this position.
        if (random.m_188503_(10) == 0) {
            level.m_7260_(pos, state, state, 3);
        }
    }
}
