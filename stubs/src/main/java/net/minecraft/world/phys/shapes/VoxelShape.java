// Stand-in for Minecraft's VoxelShape: a union of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    /** The first face of any box the segment from a to b crosses, with the block position the shape sits at. */
    public BlockHitResult m_83220_(Vec3 a, Vec3 b, BlockPos pos) {
        BlockHitResult best = null; double bestD = Double.MAX_VALUE;
        for (AABB box : boxes) {
            AABB moved = box.m_82338_(pos);
            Optional<Vec3> hit = moved.m_82371_(a, b);
            if (hit.isPresent() && hit.get().m_82557_(a) < bestD) {
                Vec3 h = hit.get();
                bestD = h.m_82557_(a);
                // inside is always false; Minecraft reports a start inside the shape as an inside
                // hit.
                best = new BlockHitResult(h, face(moved, h, b.m_82546_(a)), pos, false);
            }
        }
        return best;
    }

    /** The face of the box the point lies on (the one facing the ray when the ray starts inside). */
    private static Direction face(AABB box, Vec3 h, Vec3 d) {
        double e = 1.0E-7;
        if (Math.abs(h.x - box.minX) < e && d.x > 0) return Direction.WEST;
        if (Math.abs(h.x - box.maxX) < e && d.x < 0) return Direction.EAST;
        if (Math.abs(h.y - box.minY) < e && d.y > 0) return Direction.DOWN;
        if (Math.abs(h.y - box.maxY) < e && d.y < 0) return Direction.UP;
        if (Math.abs(h.z - box.minZ) < e && d.z > 0) return Direction.NORTH;
        if (Math.abs(h.z - box.maxZ) < e && d.z < 0) return Direction.SOUTH;
        return Direction.getNearest(-d.x, -d.y, -d.z);
    }
}
