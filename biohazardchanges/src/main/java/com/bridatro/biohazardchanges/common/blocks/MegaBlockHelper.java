/*
 * Static helpers that walk a MegaBlock's width × height × depth box of positions. The box uses the
 * same layout as MegaBlock.getControllerPos: x along facing.m_122427_(), y upward and z along
 * FACING, all measured from the controller position. placeStructure writes every non-controller
 * part as a copy of the controller state with its own offsets. breakStructure clears the remaining
 * parts. canPlaceStructure tests each position. The other helpers convert between corners, boxes
 * and local offsets. Every method repeats the same offset formula, so the methods must change
 * together.
 */
package com.bridatro.biohazardchanges.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class MegaBlockHelper {
    public static void placeStructure(MegaBlock megaBlock, Level level, BlockPos controllerPos, BlockState controllerState) {
        int[] dimensions = megaBlock.getDimensions();
        int width = dimensions[0];
        int height = dimensions[1];
        int depth = dimensions[2];
        Direction facing = controllerState.m_61143_(MegaBlock.FACING);
        Direction right = facing.m_122427_();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < depth; z++) {
                    BlockPos partPos = controllerPos
                            .m_5484_(right, x)
                            .m_5484_(Direction.UP, y)
                            .m_5484_(facing, z);

                    // The controller already exists at this position, so only the other positions
                    // are written. A 9×7×1 box writes 62 of its 63 positions.
                    if (!partPos.equals(controllerPos)) {
                        // The copy keeps every other controller property, such as FACING or a
                        // subclass's PROGRESS. PART_X and PART_Y are set without a check, so the
                        // block must register both.
                        BlockState partState = controllerState
                                .m_61124_(MegaBlock.PART_X, x)
                                .m_61124_(MegaBlock.PART_Y, y);
                        // PART_Z is optional, and blocks that do not register it get no z offset
                        // written.
                        if (controllerState.m_61138_(MegaBlock.PART_Z)) {
                            partState = partState.m_61124_(MegaBlock.PART_Z, z);
                        }

                        // Each write triggers MegaBlock.m_6807_ on the new part. The controller
                        // check there keeps this write from spawning a new structure.
                        level.m_7731_(partPos, partState, 3);
                    }
                }
            }
        }
    }

    public static void breakStructure(MegaBlock megaBlock, Level level, BlockPos controllerPos, BlockState controllerState, BlockPos brokenPos, boolean dropItems) {
        int[] dimensions = megaBlock.getDimensions();
        int width = dimensions[0];
        int height = dimensions[1];
        int depth = dimensions[2];
        Direction facing = controllerState.m_61143_(MegaBlock.FACING);
        Direction right = facing.m_122427_();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < depth; z++) {
                    BlockPos partPos = controllerPos
                            .m_5484_(right, x)
                            .m_5484_(Direction.UP, y)
                            .m_5484_(facing, z);
                    BlockState currentState = level.m_8055_(partPos);
                    // Only positions that still hold this same block are cleared, so other blocks
                    // inside the box remain. brokenPos is skipped because the caller's own break
                    // handles it.
                    if (currentState.m_60734_() == megaBlock && !partPos.equals(brokenPos)) {
                        // Update all, without dropping the removed parts
                        level.m_7731_(partPos, Blocks.f_50016_.m_49966_(), 35);
                    }
                }
            }
        }
    }

    public static boolean canPlaceStructure(MegaBlock megaBlock, Level level, BlockPos controllerPos, Direction facing) {
        int[] dimensions = megaBlock.getDimensions();
        int width = dimensions[0];
        int height = dimensions[1];
        int depth = dimensions[2];
        Direction right = facing.m_122427_();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < depth; z++) {
                    BlockPos partPos = controllerPos
                            .m_5484_(right, x)
                            .m_5484_(Direction.UP, y)
                            .m_5484_(facing, z);
                    // The controller's own position is skipped, since it is where the block is
                    // being placed.
                    if (x == 0 && y == 0 && z == 0) {
                        continue;
                    }
                    BlockState existingState = level.m_8055_(partPos);
                    // The method stops at the first position where existingState.m_247087_() is
                    // false.
                    if (!existingState.m_247087_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static BlockPos[] getStructureBounds(MegaBlock megaBlock, BlockPos controllerPos, Direction facing) {
        int[] dimensions = megaBlock.getDimensions();
        int width = dimensions[0];
        int height = dimensions[1];
        int depth = dimensions[2];
        Direction right = facing.m_122427_();
        BlockPos minPos = controllerPos;
        // minPos is the controller corner and maxPos is the opposite corner. Depending on FACING,
        // maxPos can have smaller world coordinates than minPos, which is why getStructureAABB
        // sorts them.
        BlockPos maxPos = controllerPos
                .m_5484_(right, width - 1)
                .m_5484_(Direction.UP, height - 1)
                .m_5484_(facing, depth - 1);

        return new BlockPos[]{minPos, maxPos};
    }

    public static AABB getStructureAABB(MegaBlock megaBlock, BlockPos controllerPos, Direction facing) {
        BlockPos[] bounds = getStructureBounds(megaBlock, controllerPos, facing);
        BlockPos minCorner = bounds[0];
        BlockPos maxCorner = bounds[1];

        // For example, if the controller has x 10 and width 9 runs toward negative x, the corners
        // have x 10 and 2, so minX is 2.
        int minX = Math.min(minCorner.m_123341_(), maxCorner.m_123341_());
        int minY = Math.min(minCorner.m_123342_(), maxCorner.m_123342_());
        int minZ = Math.min(minCorner.m_123343_(), maxCorner.m_123343_());

        // The +1 extends the box to the far face of the last block cell. In the example above, the
        // x range becomes 2 to 11.
        int maxX = Math.max(minCorner.m_123341_(), maxCorner.m_123341_()) + 1;
        int maxY = Math.max(minCorner.m_123342_(), maxCorner.m_123342_()) + 1;
        int maxZ = Math.max(minCorner.m_123343_(), maxCorner.m_123343_()) + 1;

        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Uses the same layout as placeStructure, so local (0,0,0) maps to controllerPos.
     */
    public static BlockPos localToWorld(BlockPos controllerPos, Direction facing, int localX, int localY, int localZ) {
        Direction right = facing.m_122427_();
        return controllerPos
                .m_5484_(right, localX)
                .m_5484_(Direction.UP, localY)
                .m_5484_(facing, localZ);
    }

    public static int[] worldToLocal(BlockPos controllerPos, Direction facing, BlockPos worldPos) {
        Direction right = facing.m_122427_();
        BlockPos relative = worldPos.m_121996_(controllerPos);
        // localY is the raw vertical difference. localX and localZ combine the x and z differences
        // with the component values from right's and facing's m_122429_ and m_122431_.
        int localX = relative.m_123341_() * right.m_122429_() + relative.m_123343_() * right.m_122431_();
        int localY = relative.m_123342_();
        int localZ = relative.m_123341_() * facing.m_122429_() + relative.m_123343_() * facing.m_122431_();

        return new int[]{localX, localY, localZ};
    }
}
