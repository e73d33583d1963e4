// Stand-in for Minecraft's BlockGetter: reads blocks and block entities, and walks rays through them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState m_8055_(BlockPos pos);
    BlockEntity m_7702_(BlockPos pos);

    /** Walks the voxels the ray crosses and returns the first block whose shape it hits, or a miss at its end. */
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
        Vec3 d = to.m_82546_(from);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(from.x, from.y, from.z);
        BlockPos end = BlockPos.m_274446_(to);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / d.x), tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / d.y), tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / d.z);
        double tx = tdx * (sx > 0 ? 1 - frac(from.x) : frac(from.x)), ty = tdy * (sy > 0 ? 1 - frac(from.y) : frac(from.y)), tz = tdz * (sz > 0 ? 1 - frac(from.z) : frac(from.z));
        for (int i = 0; i < 1024; i++) {
            BlockState state = m_8055_(p);
            // Only block shapes are clipped, with a cap of 1024 voxels. Minecraft also tests fluid
            // shapes by the context's fluid mode, keeps the nearer hit, and has no cap.
            BlockHitResult hit = ctx.m_45694_(state, this, p).m_83220_(from, to, p.m_7949_());
            if (hit != null) return hit;
            if (p.equals(end) || (tx > 1 && ty > 1 && tz > 1)) break;
            if (tx < ty && tx < tz) { p.m_122184_(sx, 0, 0); tx += tdx; }
            else if (ty < tz) { p.m_122184_(0, sy, 0); ty += tdy; }
            else { p.m_122184_(0, 0, sz); tz += tdz; }
        }
        return BlockHitResult.m_82426_(to, net.minecraft.core.Direction.getNearest(d.x, d.y, d.z), end);
    }
    default BlockHitResult clip(ClipContext ctx) { return m_45547_(ctx); }

    private static double frac(double v) { return v - Math.floor(v); }
}
