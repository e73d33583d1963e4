/*
 * Defines a 3x3x3 multi-part block whose parts carry two extra state values. EXPANDED is flipped
 * for all parts together when any part is used on the server. FRAME is a 0..15 counter that the
 * controller part advances on each tick call and copies to every part. getPartShape turns those
 * two values into each part's shape: the center column is always full, and the outer shell is full
 * while expanded or otherwise a centered cube sized by FRAME. No block entity is created, so all
 * shared state lives in the block states of the 27 positions.
 */
package com.bridatro.biohazardchanges.common.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * 3x3x3 mega-block structure with a toggleable expanded/collapsed state.
 */
public class SimpleMegaBlock extends MegaBlock {

    /**
     * Stored on every part; updateAllParts keeps it equal across the structure rather than reading
     * it from the controller.
     */
    public static final BooleanProperty EXPANDED = BooleanProperty.m_61465_("expanded");
    /**
     * The range 0..15 matches the modulo 16 in tick, so nextFrame is always a legal value.
     */
    public static final IntegerProperty FRAME = IntegerProperty.m_61631_("frame", 0, 15);
    private static final int SIZE = 3; // 3x3x3 structure

    public SimpleMegaBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // These defaults are only valid because addCustomProperties registers EXPANDED and FRAME.
        // A new part starts collapsed at frame 0, which getPartShape gives the smallest, half-size
        // shell.
        this.m_49959_(this.m_49966_()
                .m_61124_(EXPANDED, false)
                .m_61124_(FRAME, 0));
    }

    // ------------------------ SIZE & PART LOGIC -------------------------
    @Override
    public int[] getDimensions() {
        return new int[]{SIZE, SIZE, SIZE};
    }

    /**
     * tick returns early for every part where this is false, so one position in 27 drives the
     * animation.
     */
    @Override
    public boolean isController(int partX, int partY, int partZ) {
        // Center bottom block is the controller for this structure
        return partX == 1 && partY == 0 && partZ == 1;
    }

    @Override
    public VoxelShape getPartShape(BlockState state, int partX, int partY, int partZ) {
        var expanded = state.m_61143_(EXPANDED);
        var frame = state.m_61143_(FRAME);

        // Center column: full block
        if (partX == 1 && partZ == 1) {
            // The center column (x=1, z=1, any y) ignores both EXPANDED and FRAME.
            return Shapes.m_83144_();
        }

        // Outer shell: full block while expanded
        if (expanded) {
            return Shapes.m_83144_();
        }

        // When collapsed, scale the outer shell based on frame animation
        double size = 0.5 + (frame / 15.0) * 0.5; // Goes from 0.5 to 1.0
        // Worked example: FRAME 0 gives size 0.5 and offset 0.25, a box from 0.25 to 0.75. FRAME 6
        // gives size 0.7 and offset 0.15. FRAME 15 gives size 1.0 and offset 0, the same as a full
        // block.
        double offset = (1.0 - size) / 2.0;
        return Shapes.m_83048_(offset, offset, offset, 1.0 - offset, 1.0 - offset, 1.0 - offset);
    }

    @Override
    protected void addCustomProperties(StateDefinition.Builder<Block, BlockState> builder) {
        // The part coordinates are registered together with the new values, because the state
        // definition must hold every property the constructor defaults and getPartShape reads.
        builder.m_61104_(FACING, PART_X, PART_Y, PART_Z);
        builder.m_61104_(EXPANDED, FRAME);
    }

    @Override
    protected InteractionResult handleInteraction(
            BlockEntity controllerEntity,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        // Only the server flips the state; on the client the method just returns its result.
        if (!level.f_46443_) {
            // Toggle expanded state
            boolean newExpanded = !state.m_61143_(EXPANDED);
            // EXPANDED is read from the clicked part, and updateAllParts keeps it the same on all
            // parts, so using any part toggles the whole structure.
            BlockPos controller = getControllerPos(pos, state);
            updateAllParts(level, controller, state, newExpanded);

            // Play sound
            level.m_46796_(newExpanded ? 1001 : 1000, pos, 0);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Visits all 27 local offsets and turns each into a world position from controllerPos and the
     * FACING of the passed state. Positions that no longer hold this block, such as a broken part,
     * are skipped instead of being overwritten. Only EXPANDED is replaced, so each part keeps its
     * own part coordinates and FRAME.
     */
    private void updateAllParts(Level level, BlockPos controllerPos, BlockState controllerState, boolean expanded) {
        // Update all parts of the structure to the new expanded state
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                for (int z = 0; z < SIZE; z++) {
                    BlockPos partPos = MegaBlockHelper.localToWorld(controllerPos, controllerState.m_61143_(FACING), x, y, z);
                    BlockState partState = level.m_8055_(partPos);
                    if (partState.m_60734_() == this) {
                        level.m_7731_(partPos, partState.m_61124_(EXPANDED, expanded), 3);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    protected BlockEntity createControllerBlockEntity(BlockPos pos, BlockState state) {
        // This mega-block doesn't use a block entity
        return null;
    }

    // Animation handling in tick
    public void tick(BlockState state, Level level, BlockPos pos) {
        // Returns on the client, so frames only change on the server.
        if (level.f_46443_) return;

        // Only the controller handles animation
        if (!isController(state.m_61143_(PART_X), state.m_61143_(PART_Y), state.m_61143_(PART_Z))) {
            return;
        }

        int currentFrame = state.m_61143_(FRAME);
        // Example: frame 15 gives (15+1)%16 = 0, so the animation loops back to the smallest
        // shell.
        int nextFrame = (currentFrame + 1) % 16; // Animate through 16 frames

        // Update all parts with new frame
        updateFrame(level, pos, state, nextFrame);
    }

    /**
     * Uses the same traversal as updateAllParts, starting from the controller's own position and
     * state. The extra FRAME check also skips matching states that lack the property.
     */
    private void updateFrame(Level level, BlockPos controllerPos, BlockState controllerState, int frame) {
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                for (int z = 0; z < SIZE; z++) {
                    BlockPos partPos = MegaBlockHelper.localToWorld(controllerPos, controllerState.m_61143_(FACING), x, y, z);
                    BlockState partState = level.m_8055_(partPos);
                    if (partState.m_60734_() == this && partState.m_61138_(FRAME)) {
                        level.m_7731_(partPos, partState.m_61124_(FRAME, frame), 2);
                    }
                }
            }
        }
    }
}
