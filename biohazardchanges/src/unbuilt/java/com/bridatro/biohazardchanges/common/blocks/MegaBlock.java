package com.bridatro.biohazardchanges.common.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * MegaBlock - Base class for large multi-block structures
 *
 * Features:
 * - Automatic occupation of multiple blocks
 * - Structure integrity (breaking one block destroys the whole structure)
 * - Complex collision shapes
 * - Placement validation
 */
public abstract class MegaBlock extends Block implements EntityBlock {

    /**
     * Same property object as the console, so both blocks share one facing key in block state
     * JSON.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    // Part position in structure (0,0,0 = origin)
    public static final IntegerProperty PART_X = IntegerProperty.m_61631_("part_x", 0, 15);
    /**
     * Each axis is capped at 0..15, so getDimensions must not exceed 16 on any axis or placement
     * fails when setting the part state.
     */
    public static final IntegerProperty PART_Y = IntegerProperty.m_61631_("part_y", 0, 15);
    public static final IntegerProperty PART_Z = IntegerProperty.m_61631_("part_z", 0, 15);

    protected MegaBlock(Properties properties) {
        // Non-occluding, so neighbouring faces still render around partial part shapes.
        super(properties.m_60955_());
        this.m_49959_(this.m_49966_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(PART_X, 0)
            .m_61124_(PART_Y, 0)
            .m_61124_(PART_Z, 0));
    }

    // ===== ABSTRACT METHODS - Must be implemented by subclasses =====

    /**
     * Returns the dimensions of this mega block structure
     * @return int array: [width (X), height (Y), depth (Z)]
     */
    public abstract int[] getDimensions();

    /**
     * Returns the voxel shape for a specific part of the structure
     * @param state the block state
     * @param x relative X position (0 to width-1)
     * @param y relative Y position (0 to height-1)
     * @param z relative Z position (0 to depth-1)
     * @return the collision shape for this specific part
     */
    public abstract VoxelShape getPartShape(BlockState state, int x, int y, int z);

    /**
     * Checks if this part is the main controller (for interactions)
     */
    public abstract boolean isController(int x, int y, int z);

    // ===== STRUCTURE MANAGEMENT =====

    /**
     * Get the controller position from any part
     */
    public BlockPos getControllerPos(BlockPos pos, BlockState state) {
        // Offsets are relative to the controller along right, up and facing, the same axes
        // placeStructure uses.
        int x = state.m_61143_(PART_X);
        int y = state.m_61143_(PART_Y);
        int z = state.m_61143_(PART_Z);

        Direction facing = state.m_61143_(FACING);
        Direction right = facing.m_122427_();
        Direction up = Direction.UP;

        // Calculate controller position (0,0,0)
        return pos.m_5484_(facing, -z).m_5484_(right, -x).m_5484_(up, -y);
    }

    // ===== COLLISION & SELECTION =====

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        int x = state.m_61143_(PART_X);
        int y = state.m_61143_(PART_Y);
        int z = state.m_61143_(PART_Z);

        // Shape depends only on the part offset and state, not on world position.
        return getPartShape(state, x, y, z);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision uses the same shape as selection, so the player cannot walk through what they
        // can target.
        return m_5940_(state, level, pos, context);
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        // Occlusion uses the empty context, so it cannot depend on any entity.
        return m_5940_(state, level, pos, CollisionContext.m_82749_());
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        // Lets sky light pass down through every part.
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter world, BlockPos pos) {
        return 0; // Let light pass through
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter world, BlockPos pos) {
        // Full brightness for ambient occlusion, so partial shapes do not darken neighbours.
        return 1.0F;
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return false;
    }

    // ===== PLACEMENT =====

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces back toward the placing player; part offsets default to 0,0,0, so the placed block
        // is always the origin part.
        Direction facing = context.m_8125_().m_122424_();
        return this.m_49966_().m_61124_(FACING, facing);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // Only place structure if the origin part is the controller
        if (isController(0, 0, 0)) {
            // Skipped for pistons and on the client so a moved or client-side block does not spawn
            // a second copy.
            if (!level.f_46443_ && !isMoving) {
                // Place the complete structure
                MegaBlockHelper.placeStructure(this, level, pos, state);
            }
        }
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, net.minecraft.world.entity.player.Player player) {
        // Creative players skip this and only break the clicked block.
        if (!level.f_46443_ && !player.m_7500_()) {
            // Break the entire structure
            BlockPos controller = getControllerPos(pos, state);
            // The controller is recomputed from this part's offsets, so any part can start the
            // cascade.
            MegaBlockHelper.breakStructure(this, level, controller, state, pos);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only when the block type really changes, so state updates such as expanding do not play
        // break effects.
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_ && !isMoving) {
            // Event 2001 plays the break particles and sound for the state's numeric id.
            level.m_46796_(2001, pos, m_49956_(state));
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    // ===== ROTATION =====

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, net.minecraft.world.level.block.Mirror mirror) {
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }

    // ===== INTERACTION =====

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The server decides; the client only reports success.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // Get controller position
        BlockPos controllerPos = getControllerPos(pos, state);
        // May be null when the controller has no block entity or was removed; handleInteraction
        // must cope with that.
        BlockEntity be = level.m_7702_(controllerPos);

        // If subclass wants custom interaction
        return handleInteraction(be, state, level, pos, player, hand, hit);
    }

    /**
     * Override this to handle custom interactions
     * @return InteractionResult for what happened
     */
    protected InteractionResult handleInteraction(@Nullable BlockEntity controllerBE, BlockState state,
                                                   Level level, BlockPos pos, Player player,
                                                   InteractionHand hand, BlockHitResult hit) {
        // Default ignores the click so the held item can act.
        return InteractionResult.PASS;
    }

    // ===== BLOCK STATE =====

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Subclass properties are added in the same builder, so subclasses must not register
        // FACING or PART_* again.
        builder.m_61104_(FACING, PART_X, PART_Y, PART_Z);
        // Let subclasses add their properties
        addCustomProperties(builder);
    }

    /**
     * Override to add custom block state properties
     */
    protected void addCustomProperties(StateDefinition.Builder<Block, BlockState> builder) {
        // Override in subclasses
    }

    // ===== RENDERING =====

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Drawn from the block model, unlike the console.
        return RenderShape.MODEL;
    }

    // ===== BLOCK ENTITIES =====

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only controller part gets a block entity
        int x = state.m_61143_(PART_X);
        // Only the part whose offsets satisfy isController gets a block entity, so
        // getControllerPos must resolve to it.
        int y = state.m_61143_(PART_Y);
        int z = state.m_61143_(PART_Z);

        if (isController(x, y, z)) {
            return createControllerBlockEntity(pos, state);
        }
        return null; // Other parts don't need BEs
    }

    /**
     * Create the block entity for the controller part
     */
    @Nullable
    protected abstract BlockEntity createControllerBlockEntity(BlockPos pos, BlockState state);
}
