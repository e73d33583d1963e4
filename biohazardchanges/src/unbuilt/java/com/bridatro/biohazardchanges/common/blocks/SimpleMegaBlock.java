package com.bridatro.biohazardchanges.common.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Example implementation of a Mega Block
 * This exemplifies how to use the MegaBlock system
 *
 * This is a 3x3x3 simple structure that changes appearance
 * depending on state (like expanded/folded)
 */
public class SimpleMegaBlock extends MegaBlock {

    // Custom state: whether the structure is expanded
    public static final BooleanProperty EXPANDED = BooleanProperty.m_61465_("expanded");
    /**
     * Ranges 0..15 to match the wrap in tick.
     */
    public static final IntegerProperty FRAME = IntegerProperty.m_61631_("frame", 0, 15);

    /**
     * Fixed 3x3x3 cube; well under the 16 limit of PART_*.
     */
    private static final int SIZE = 3;

    public SimpleMegaBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_()
                .m_61124_(EXPANDED, false)
                .m_61124_(FRAME, 0));
    }

    @Override
    public int[] getDimensions() {
        // A fresh array each call, so callers may change it.
        return new int[]{SIZE, SIZE, SIZE};
    }

    @Override
    public boolean isController(int x, int y, int z) {
        // Controller is at center of bottom layer
        return x == 1 && y == 0 && z == 1;
    }

    @Override
    public VoxelShape getPartShape(BlockState state, int x, int y, int z) {
        // Each part reads its own EXPANDED and FRAME, so all parts must be updated together to
        // stay consistent.
        boolean expanded = state.m_61143_(EXPANDED);
        int frame = state.m_61143_(FRAME);

        // Example: different shape if expanded or not
        if (x == 1 && z == 1) {
            // Central components always take up the full space
            return Shapes.m_83144_();
        }

        if (expanded) {
            // When expanded, all parts are full blocks
            return Shapes.m_83144_();
        } else {
            // When folded, a smaller centered box
            double size = 0.5 + (frame / 15.0) * 0.5; // Grows according to frame
            // Centres the box; frame 0 gives size 0.5 with offset 0.25, frame 15 gives a full
            // block.
            double offset = (1.0 - size) / 2.0;
            return Shapes.m_83048_(
                offset, offset, offset,
                1.0 - offset, 1.0 - offset, 1.0 - offset
            );
        }
    }

    @Override
    protected void addCustomProperties(StateDefinition.Builder<Block, BlockState> builder) {
        // Registered through the base builder, so the constructor's defaults for these are valid.
        builder.m_61104_(EXPANDED, FRAME);
    }

    @Override
    protected InteractionResult handleInteraction(@Nullable BlockEntity controllerBE,
                                                   BlockState state, Level level,
                                                   BlockPos pos, Player player,
                                                   InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) {
            // Toggle expanded/folded
            boolean newExpanded = !state.m_61143_(EXPANDED);

            // Update ALL parts of the structure
            BlockPos controller = getControllerPos(pos, state);
            // Uses the toggle of the clicked part, then writes it to every part so they agree.
            updateAllParts(level, controller, state, newExpanded);

            // Sound
            level.m_46796_(newExpanded ? 1001 : 1000,
                           pos, 0);
        }
        // CONSUME on the server, SUCCESS on the client.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Update all parts of the structure
     */
    private void updateAllParts(Level level, BlockPos controller, BlockState controllerState, boolean expanded) {
        // Scans the full cube from the computed controller, leaving non-members untouched.
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                for (int z = 0; z < SIZE; z++) {
                    BlockPos partPos = MegaBlockHelper.localToWorld(
                        controller,
                        controllerState.m_61143_(FACING),
                        x, y, z
                    );

                    BlockState partState = level.m_8055_(partPos);
                    // Positions no longer holding this block are skipped rather than recreated.
                    if (partState.m_60734_() == this) {
                        level.m_7731_(partPos,
                            partState.m_61124_(EXPANDED, expanded),
                            3);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    protected BlockEntity createControllerBlockEntity(BlockPos pos, BlockState state) {
        // For this example, no block entity needed
        return null;
    }

    // ===== OPTIONAL ANIMATION SYSTEM =====

    /**
     * Advance the animation frame of the structure
     */
    public void tick(BlockState state, Level level, BlockPos pos) {
        // Server only; clients get the new frame through the block updates.
        if (level.f_46443_) return;

        if (isController(state.m_61143_(PART_X), state.m_61143_(PART_Y), state.m_61143_(PART_Z))) {
            // Increment frame for animation
            int currentFrame = state.m_61143_(FRAME);
            // Wraps 15 back to 0, matching FRAME's range.
            int nextFrame = (currentFrame + 1) % 16;

            // Update frame for entire structure
            updateFrame(level, getControllerPos(pos, state), state, nextFrame);
        }
    }

    /**
     * Update the animation frame for all parts
     */
    private void updateFrame(Level level, BlockPos controller, BlockState controllerState, int frame) {
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                for (int z = 0; z < SIZE; z++) {
                    BlockPos partPos = MegaBlockHelper.localToWorld(
                        controller,
                        controllerState.m_61143_(FACING),
                        x, y, z
                    );

                    BlockState partState = level.m_8055_(partPos);
                    // Flag 2 syncs clients without neighbour updates.
                    if (partState.m_60734_() == this && partState.m_61138_(FRAME)) {
                        level.m_7731_(partPos,
                            partState.m_61124_(FRAME, frame),
                            2); // No update to avoid loops
                    }
                }
            }
        }
    }
}
