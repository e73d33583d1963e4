/*
 * Base class for structures that fill several positions with one block. Each position stores its
 * offset from a controller part in PART_X, PART_Y and PART_Z. The offsets are laid out with x
 * along facing.m_122427_(), y upward and z along FACING. When the controller is placed,
 * MegaBlockHelper fills in every other part. When any part is broken, the rest are cleared. Using
 * any part looks up the controller's block entity and hands it to handleInteraction. Subclasses
 * supply the dimensions, the part shapes, the controller test, their own state properties and the
 * controller's block entity. Only the controller part receives that entity.
 */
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class MegaBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Each offset tops out at 15, so no dimension returned by getDimensions can exceed 16.
     */
    public static final IntegerProperty PART_X = IntegerProperty.m_61631_("part_x", 0, 15);
    public static final IntegerProperty PART_Y = IntegerProperty.m_61631_("part_y", 0, 15);
    public static final IntegerProperty PART_Z = IntegerProperty.m_61631_("part_z", 0, 15);

    protected MegaBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60955_());
    }

    /**
     * Must return {width, height, depth} in that order, because MegaBlockHelper reads these values
     * by index.
     */
    public abstract int[] getDimensions();

    public abstract VoxelShape getPartShape(BlockState state, int partX, int partY, int partZ);

    public abstract boolean isController(int partX, int partY, int partZ);

    /**
     * Reverses the layout used by MegaBlockHelper.placeStructure. For example, a part at (3,2,0)
     * steps back 3 along right and 2 down to reach the controller. A part offset missing from the
     * state counts as 0. FACING is read without a presence check, so every subclass must register
     * it.
     */
    public BlockPos getControllerPos(BlockPos pos, BlockState state) {
        int partX = state.m_61138_(PART_X) ? state.m_61143_(PART_X) : 0;
        int partY = state.m_61138_(PART_Y) ? state.m_61143_(PART_Y) : 0;
        int partZ = state.m_61138_(PART_Z) ? state.m_61143_(PART_Z) : 0;
        Direction facing = state.m_61143_(FACING);
        Direction right = facing.m_122427_();
        Direction up = Direction.UP;

        return pos.m_5484_(facing, -partZ).m_5484_(right, -partX).m_5484_(up, -partY);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        int partX = state.m_61138_(PART_X) ? state.m_61143_(PART_X) : 0;
        int partY = state.m_61138_(PART_Y) ? state.m_61143_(PART_Y) : 0;
        int partZ = state.m_61138_(PART_Z) ? state.m_61143_(PART_Z) : 0;
        return getPartShape(state, partX, partY, partZ);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision reuses the part shape unless a subclass overrides it, as LiftingBlastDoorBlock
        // does.
        return m_5940_(state, level, pos, context);
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        // No collision context is available here, so the part shape is evaluated with
        // CollisionContext.m_82749_().
        return m_5940_(state, level, pos, CollisionContext.m_82749_());
    }

    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    public int m_7753_(BlockState state, BlockGetter world, BlockPos pos) {
        return 0;
    }

    public float m_7749_(BlockState state, BlockGetter world, BlockPos pos) {
        return 1.0f;
    }

    public boolean m_7923_(BlockState state) {
        return false;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_8125_().m_122424_();
        // Only FACING is set, so a player-placed block has all part offsets at 0 and acts as the
        // controller.
        return this.m_49966_().m_61124_(FACING, facing);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // A subclass whose controller is not at the origin never spawns its structure from here.
        if (!isController(0, 0, 0)) {
            return;
        }

        // Only the controller part spawns the rest of the structure
        if (!level.f_46443_ && !isMoving) {
            int partX = state.m_61138_(PART_X) ? state.m_61143_(PART_X) : 0;
            int partY = state.m_61138_(PART_Y) ? state.m_61143_(PART_Y) : 0;
            int partZ = state.m_61138_(PART_Z) ? state.m_61143_(PART_Z) : 0;
            // Checking the part's real offsets stops the parts written by placeStructure from each
            // spawning a structure of their own.
            if (isController(partX, partY, partZ)) {
                MegaBlockHelper.placeStructure(this, level, pos, state);
            }
        }
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            BlockPos controllerPos = getControllerPos(pos, state);
            // The controller position is worked out from the broken part's offsets. brokenPos is
            // passed so the helper leaves that position to this normal break.
            MegaBlockHelper.breakStructure(this, level, controllerPos, state, pos, !player.m_7500_());
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // Returns before the controller lookup whenever level.f_46443_ is true.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // The entity is always fetched at the controller position, because other parts have none.
        // The clicked part's own pos is still the one passed on.
        BlockPos controllerPos = getControllerPos(pos, state);
        BlockEntity be = level.m_7702_(controllerPos);

        return handleInteraction(be, state, level, pos, player, hand, hit);
    }

    protected InteractionResult handleInteraction(@Nullable BlockEntity controllerEntity,
                                                  BlockState state, Level level, BlockPos pos,
                                                  Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The base class registers nothing itself. Subclasses must add FACING, PART_X and PART_Y
        // in addCustomProperties, because placement, getControllerPos and placeStructure all read
        // or write them.
        addCustomProperties(builder);
    }

    protected void addCustomProperties(StateDefinition.Builder<Block, BlockState> builder) {
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        int partX = state.m_61138_(PART_X) ? state.m_61143_(PART_X) : 0;
        int partY = state.m_61138_(PART_Y) ? state.m_61143_(PART_Y) : 0;
        int partZ = state.m_61138_(PART_Z) ? state.m_61143_(PART_Z) : 0;

        // Non-controller parts return null, so the whole structure holds a single block entity.
        if (isController(partX, partY, partZ)) {
            return createControllerBlockEntity(pos, state);
        }
        return null;
    }

    @Nullable
    protected abstract BlockEntity createControllerBlockEntity(BlockPos pos, BlockState state);
}
