package com.bridatro.radioactive.common.radiation.spatial;

import com.bridatro.radioactive.common.tags.ModTags;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Shielding between a {@link RadiationSource} and a target. The factor returned multiplies the
 * source's distance-attenuated contribution: 1 when nothing shields, 0 when fully blocked.
 */
public final class RadiationRaycast {

    // Share of the radiation that each shielding block lets through; total shielding lets none.
    private static final float LIGHT = 0.75f;
    private static final float MEDIUM = 0.5f;
    private static final float HEAVY = 0.1f;

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private RadiationRaycast() {}

    /**
     * The player's exact position is where the trace ends. Its block position is the one block
     * that is never counted as shielding.
     */
    public static float calculateExposure(RadiationSource source, Player player, ServerLevel level) {
        return calculateExposure(source, player.m_20182_(), player.m_20183_(), level);
    }

    /**
     * Walks every block the line from the centre of the source box to the target crosses and
     * multiplies the factors of the shielding blocks on it. Blocks inside the source box, the
     * target's own block and unloaded blocks do not shield.
     */
    public static float calculateExposure(RadiationSource source, Vec3 target, BlockPos targetPos, ServerLevel level) {
        // CONSTANT sources cover whole chunk columns, so there is no point to trace from.
        if (source.law() == Attenuation.CONSTANT) return 1f;
        double[] mins = source.bounds().mins();
        double[] maxes = source.bounds().maxes();
        double[] from = new double[3];
        double[] dir = {target.f_82479_, target.f_82480_, target.f_82481_};
        int[] block = new int[3];
        int[] step = new int[3];
        double[] tDelta = new double[3];
        double[] tMax = new double[3];
        for (int a = 0; a < 3; a++) {
            // The trace starts at the box centre. Mins (3,64,5) and maxes (4,65,6) give a start of
            // (3.5,64.5,5.5).
            from[a] = (mins[a] + maxes[a]) / 2;
            dir[a] -= from[a];
            // Floor rather than a cast, so a negative coordinate maps to the correct block: -0.5
            // gives -1, not 0.
            block[a] = (int) Math.floor(from[a]);
            step[a] = dir[a] > 0 ? 1 : -1;
            // t runs from 0 at the source to 1 at the target; tMax is where the next block face
            // on this axis is crossed.
            tDelta[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dir[a]);
            // From 3.5 with dir 10, tDelta is 0.1 and the first face at 4 is reached at t = 0.05.
            // An axis with dir 0 stays at infinity and is never stepped, so its step sign does not
            // matter.
            tMax[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY
                    : (dir[a] > 0 ? block[a] + 1 - from[a] : from[a] - block[a]) * tDelta[a];
        }

        float factor = 1f;
        while (true) {
            // The axis with the nearest face is stepped. On ties the higher axis wins, and the
            // other axis is stepped on the next pass, so every block touched at a corner is
            // visited.
            int a = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            // The starting block is never tested. A target at the source centre has every tMax
            // infinite, so it returns 1 at once.
            if (tMax[a] >= 1) return factor;
            block[a] += step[a];
            tMax[a] += tDelta[a];

            BlockPos pos = new BlockPos(block[0], block[1], block[2]);
            // The comparisons are strict, so a block that only touches a face of the source box
            // counts as outside it.
            boolean inSource = block[0] + 1 > mins[0] && block[0] < maxes[0]
                    && block[1] + 1 > mins[1] && block[1] < maxes[1]
                    && block[2] + 1 > mins[2] && block[2] < maxes[2];
            if (inSource || pos.equals(targetPos) || !level.m_46749_(pos)) continue;
            factor *= transmission(level.m_8055_(pos));
            // Once something fully shields, no later block can change the result, so the walk
            // stops.
            if (factor <= 0f) return 0f;
        }
    }

    /**
     * Computed at once on the calling thread, which owns the level, and handed back completed:
     * callers join it on the server thread, so it must never wait for work on that thread.
     */
    public static CompletableFuture<Float> calculateExposureAsync(RadiationSource source, Vec3 target, BlockPos targetPos, ServerLevel level) {
        return CompletableFuture.completedFuture(calculateExposure(source, target, targetPos, level));
    }

    // The strongest shielding tag on the block decides.
    private static float transmission(BlockState state) {
        List<TagKey<Block>> tags = state.m_60734_().m_204297_().m_203616_().toList();
        if (tags.contains(ModTags.TOTAL_SHIELDING)) return 0f;
        if (tags.contains(ModTags.HEAVY_SHIELDING)) return HEAVY;
        if (tags.contains(ModTags.MEDIUM_SHIELDING)) return MEDIUM;
        if (tags.contains(ModTags.LIGHT_SHIELDING)) return LIGHT;
        return 1f;
    }
}
