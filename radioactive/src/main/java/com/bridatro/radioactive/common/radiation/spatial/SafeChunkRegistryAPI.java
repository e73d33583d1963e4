package com.bridatro.radioactive.common.radiation.spatial;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

/**
 * Public helper for code &amp; commands that want to peek at or tweak the safe‑chunk list
 * without going through internal classes.
 */
public final class SafeChunkRegistryAPI {

    private SafeChunkRegistryAPI() {}

    /* ---------------------------------------------------------------------
       Core helpers
       --------------------------------------------------------------------- */

    /** @return true if the chunk is currently **marked safe**. */
    public static boolean isSafe(Level lvl, ChunkPos cp) {
        // Client levels have no registry, so off the server every chunk reads as not safe.
        if (lvl instanceof ServerLevel sl) {
            return GlobalRadiationIndexAPI.of(sl).safe().isSafe(cp);
        }
        return false;
    }

    /* ---------------------------------------------------------------------
       Re‑bake / modify range  (handy for server commands)
       --------------------------------------------------------------------- */

    /**
     * Marks or un‑marks a square area centred on {@code centre}.
     *
     * @param range   radius in chunks (0 = only centre)
     * @param safe    true = mark safe, false = unsafe
     */
    public static void modifyRange(Level lvl, ChunkPos centre, int range, boolean safe) {
        // On a non-server level the call does nothing.
        if (lvl instanceof ServerLevel sl) {
            SafeChunkRegistry reg = GlobalRadiationIndexAPI.of(sl).safe();
            // Covers a (2 × range + 1) square, e.g. range 2 touches 5 × 5 = 25 chunks; a negative
            // range touches none.
            for (int dx = -range; dx <= range; dx++) {
                for (int dz = -range; dz <= range; dz++) {
                    ChunkPos cp = new ChunkPos(centre.f_45578_ + dx, centre.f_45579_ + dz);
                    if (safe) reg.markSafe(cp); else reg.markUnsafe(cp);
                }
            }
        }
    }
}
