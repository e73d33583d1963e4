/*
 * Static routines that work on a MegaBlock's box of parts, measured from a controller position and
 * a facing. Each routine reads width, height and depth from getDimensions. Each maps local (x, y,
 * z) to a world position by stepping x along facing.m_122427_, y up and z along facing. Placing,
 * removing, free-space checks, bounds and localToWorld therefore share one layout, and
 * worldToLocal reverses it. PART_X, PART_Y and PART_Z only allow 0 to 15, which limits each
 * dimension to 16.
 */
package com.bridatro.biohazardchanges.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Helper class for Mega Blocks
 * Contains static methods to manage multi-block structures
 */
public class MegaBlockHelper {

    /**
     * Place an entire structure based on dimensions
     */
    public static void placeStructure(MegaBlock megaBlock, Level level, BlockPos controller, BlockState controllerState) {
        // getDimensions must return at least three entries, in the order width, height, depth.
        int[] dims = megaBlock.getDimensions();
        int width = dims[0];
        int height = dims[1];
        int depth = dims[2];

        Direction facing = controllerState.m_61143_(MegaBlock.FACING);
        // The right axis is taken from facing in the same way MegaBlock.getControllerPos takes it,
        // so offsets added here are the ones that method subtracts.
        Direction right = facing.m_122427_();

        // Place all parts except the controller (already placed)
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < depth; z++) {
                    // For example, part (2, 1, 0) lies two steps along right, one step up and zero
                    // steps along facing from the controller.
                    BlockPos partPos = controller
                        .m_5484_(right, x)
                        .m_5484_(Direction.UP, y)
                        .m_5484_(facing, z);

                    // Only local (0, 0, 0) lands on the controller, which already holds
                    // controllerState, so it is not written again.
                    if (!partPos.equals(controller)) {
                        // Create state for this part
                        BlockState partState = controllerState
                            .m_61124_(MegaBlock.PART_X, x)
                            .m_61124_(MegaBlock.PART_Y, y)
                            .m_61124_(MegaBlock.PART_Z, z);

                        // Each part copies controllerState, including FACING and any subclass
                        // properties; only the three PART coordinates are replaced.
                        level.m_7731_(partPos, partState, 3);
                    }
                }
            }
        }
    }

    /**
     * Break an entire structure
     */
    public static void breakStructure(MegaBlock megaBlock, Level level, BlockPos controller,
                                     BlockState controllerState, BlockPos brokenPos) {
        // controller must be the part at local (0, 0, 0), as getControllerPos returns, or the loop
        // walks a shifted box.
        int[] dims = megaBlock.getDimensions();
        int width = dims[0];
        int height = dims[1];
        int depth = dims[2];

        Direction facing = controllerState.m_61143_(MegaBlock.FACING);
        Direction right = facing.m_122427_();

        // Remove all parts
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < depth; z++) {
                    BlockPos partPos = controller
                        .m_5484_(right, x)
                        .m_5484_(Direction.UP, y)
                        .m_5484_(facing, z);

                    // The identity check below leaves any other block inside the box untouched.
                    BlockState currentState = level.m_8055_(partPos);

                    // Only remove if it's part of this structure
                    if (currentState.m_60734_() == megaBlock) {
                        // Only the broken part is destroyed with drops
                        if (partPos.equals(brokenPos)) {
                            // Only the position the player broke goes through m_46961_ with true;
                            // every other part is replaced by the default state of Blocks.f_50016_
                            // using a different flag value.
                            level.m_46961_(partPos, true);
                        } else {
                            level.m_7731_(partPos, Blocks.f_50016_.m_49966_(), 35);
                        }
                    }
                }
            }
        }
    }

    /**
     * Check if the structure can be placed
     */
    public static boolean canPlaceStructure(MegaBlock megaBlock, Level level, BlockPos controller, Direction facing) {
        int[] dims = megaBlock.getDimensions();
        int width = dims[0];
        int height = dims[1];
        int depth = dims[2];

        Direction right = facing.m_122427_();

        // Check if all positions are free or replaceable
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < depth; z++) {
                    BlockPos partPos = controller
                        .m_5484_(right, x)
                        .m_5484_(Direction.UP, y)
                        .m_5484_(facing, z);

                    // First block can already be there (controller)
                    if (x == 0 && y == 0 && z == 0) {
                        // The origin is skipped because the block being placed may already stand
                        // there.
                        continue;
                    }

                    BlockState existingState = level.m_8055_(partPos);
                    // The scan stops at the first position whose state fails m_247087_.
                    if (!existingState.m_247087_()) {
                        return false;
                    }
                }
            }
        }

        // This is also reached when any dimension is 0, because the loops then never run.
        return true;
    }

    /**
     * Get the min and max positions of the structure
     */
    public static BlockPos[] getStructureBounds(MegaBlock megaBlock, BlockPos controller, Direction facing) {
        int[] dims = megaBlock.getDimensions();
        int width = dims[0];
        int height = dims[1];
        int depth = dims[2];

        Direction right = facing.m_122427_();

        BlockPos minPos = controller;
        // maxPos is the far corner of the layout, not the largest coordinates. Depending on
        // facing, it can have smaller world X or Z than minPos. For a 3x3x3 structure it is two
        // steps right, two up and two along facing.
        BlockPos maxPos = controller
            .m_5484_(right, width - 1)
            .m_5484_(Direction.UP, height - 1)
            .m_5484_(facing, depth - 1);

        return new BlockPos[] { minPos, maxPos };
    }

    /**
     * Convert local structure coordinates to a world position
     */
    public static BlockPos localToWorld(BlockPos controller, Direction facing, int x, int y, int z) {
        Direction right = facing.m_122427_();

        return controller
            .m_5484_(right, x)
            .m_5484_(Direction.UP, y)
            .m_5484_(facing, z);
    }

    /**
     * Convert world position to local structure coordinates
     */
    public static int[] worldToLocal(BlockPos controller, Direction facing, BlockPos worldPos) {
        Direction right = facing.m_122427_();

        // relative is the offset from the controller to worldPos.
        BlockPos relative = worldPos.m_121996_(controller);

        // Each local horizontal coordinate is the relative X and Z weighted by that axis's
        // m_122429_ and m_122431_. For example, if facing has m_122431_ of -1 and m_122429_ of 0,
        // a relative Z of -1 gives z = 1, which undoes localToWorld.
        int x = relative.m_123341_() * right.m_122429_() + relative.m_123343_() * right.m_122431_();
        // Local y is the height offset unchanged, because the layout always steps y straight up.
        int y = relative.m_123342_();
        int z = relative.m_123341_() * facing.m_122429_() + relative.m_123343_() * facing.m_122431_();

        return new int[] { x, y, z };
    }
}
