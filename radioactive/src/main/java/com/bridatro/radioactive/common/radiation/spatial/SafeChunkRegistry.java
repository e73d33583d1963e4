package com.bridatro.radioactive.common.radiation.spatial;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;

/**
 * <h2>Safe‑Chunk Registry</h2>
 *
 * Holds the chunks marked as <em>safe zones</em> so that a lookup is an
 * <code>O(1)</code> set query instead of touching the full <strong>R‑tree</strong>.<br>
 * The structure is intended for server‑thread use only, hence no synchronisation.
 */
public final class SafeChunkRegistry {

    /**
     * Set of chunk coordinates currently marked safe.
     */
    private final Set<ChunkPos> set = new HashSet<>();

    /* — mutation — ------------------------------------------------------------ */

    /**
     * Marks the supplied chunk coordinates as safe.
     */
    public void markSafe   (ChunkPos c) {
        // ChunkPos defines equality by coordinates, so marking the same chunk twice keeps a single
        // entry.
        set.add   (c);
    }

    /**
     * Removes the chunk from the safe‑list (if present).
     */
    public void markUnsafe (ChunkPos c) {
        // Removing a chunk that was never marked does nothing.
        set.remove(c);
    }

    /* — query — --------------------------------------------------------------- */
    /** @return {@code true} when the chunk is marked as safe. */
    public boolean isSafe   (ChunkPos c) {
        return set.contains(c);
    }

    /* — iteration — ----------------------------------------------------------- */
    /** @return the backing set itself (changes to it affect the registry). */
    public Set<ChunkPos> all() {
        // Returns the live set, not a copy; callers that change it change the registry.
        return set;
    }
}
