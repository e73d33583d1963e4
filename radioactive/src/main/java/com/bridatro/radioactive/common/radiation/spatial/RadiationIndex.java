package com.bridatro.radioactive.common.radiation.spatial;

import com.evlato.rtree.Entry;
import com.evlato.rtree.RTree;
import com.evlato.rtree.geometry.Geometry;
import com.evlato.rtree.geometry.Rectangle;
import com.bridatro.radioactive.common.Radioactive;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 3D spatial R-tree index of {@link RadiationSource} objects.
 *
 * <p>The tree is updated atomically (copy-on-write) via
 * {@link AtomicReference#updateAndGet}. {@link #entries()} exposes the raw
 * R-tree entries.</p>
 *
 * <p>Adds, removes, and reads use the underlying R-tree's immutable snapshots.</p>
 */
public final class RadiationIndex {

    /**
     * The tree is built for three dimensions, so every source's bounds must be a 3D rectangle.
     * Each update swaps in a new immutable tree, so readers holding an older snapshot never see
     * partial changes.
     */
    private final AtomicReference<RTree<RadiationSource, Geometry>> ref =
            new AtomicReference<>(RTree.dimensions(3).create());
    private final SafeChunkRegistry safe = new SafeChunkRegistry();

    /* ---------- source ops ---------- */

    /**
     * Adds a radiation source to the index.
     * 
     * @param src the source to add
     */
    public void add(RadiationSource src) {
        // updateAndGet may run the lambda more than once under contention. Adding to an immutable
        // tree has no side effects, so a retry is harmless.
        ref.updateAndGet(t -> t.add(src, src.bounds()));
    }

    /**
     * Removes a single radiation source from the index.
     *
     * @param src the source to remove
     */
    public void remove(RadiationSource src) {
        // Removal matches both the value and the geometry, so src.bounds() must equal the bounds
        // the source was added with.
        ref.updateAndGet(t -> t.delete(src, src.bounds()));
    }

    /**
     * Removes all {@link Attenuation#FAST_INV_SQ} radiation sources residing within the given chunk.
     *
     * @param pos   chunk coordinates to clear
     * @param level world used for build-height bounds
     */
    public void removeInChunk(ChunkPos pos, ServerLevel level) {
        Rectangle chunkBox = Rectangle.create(
                pos.m_45604_(), level.m_141937_(), pos.m_45605_(),
                pos.m_45608_() + 1, level.m_151558_(), pos.m_45609_() + 1);
        // The search runs on one snapshot, but the removal applies to whatever tree is current
        // then. Sources added in between are not touched.
        var tree = ref.get();
        var searchResult = tree.search(chunkBox);
        List<Entry<RadiationSource, Geometry>> toRemove = new ArrayList<>();
        for (var entry : searchResult) {
            // Only FAST_INV_SQ sources are cleared; sources with any other law inside the chunk
            // stay indexed.
            if (entry.value().law() == Attenuation.FAST_INV_SQ) {
                toRemove.add(entry);
            }
        }
        // This skips a needless tree swap when nothing matched.
        if (!toRemove.isEmpty()) {
            removeEntries(toRemove);
        }
    }

    /**
     * Batch-removes R-tree entries.
     *
     * @param entries entries previously returned by {@link #entries()} or an R-tree query
     */
    public void removeEntries(Iterable<Entry<RadiationSource, Geometry>> entries) {
        // The whole batch goes in one atomic swap. A retry may iterate entries again, so the
        // Iterable must be re-iterable.
        ref.updateAndGet(t -> t.delete(entries));
    }

    /**
     * Every index entry at the moment of the call.
     *
     * @return {@link Iterable} of R-tree entries from the current snapshot
     */
    public Iterable<Entry<RadiationSource, Geometry>> entries() {
        // This is a fixed snapshot: later adds or removes do not show in it.
        return ref.get().entries();
    }

    /* ---------- query ---------- */

    /**
     * Calculates total radiation flux at a position within a given radius.
     * 
     * @param pos the position to calculate flux at
     * @param radius the query radius
     * @param player the player to calculate exposure for, or null for block-based calculation
     * @param level the server level (required for block-based calculation)
     * @return the total radiation flux
     */
    public float flux(Vec3 pos, float radius, @Nullable Player player, ServerLevel level) {
        // The window is a cube of side 2 * radius, not a sphere. With radius 8 it spans 16 blocks,
        // and corner sources up to about 13.9 away are still included.
        var win = Rectangle.create(pos.f_82479_ - radius, pos.f_82480_ - radius, pos.f_82481_ - radius,
                pos.f_82479_ + radius, pos.f_82480_ + radius, pos.f_82481_ + radius);

        float sum = 0;
        // Changes are collected and applied after the loop, so the snapshot being searched is
        // never altered mid-iteration.
        List<Entry<RadiationSource, Geometry>> ghostEntries = new ArrayList<>();
        List<Entry<RadiationSource, Geometry>> correctionRemovals = new ArrayList<>();
        List<RadiationSource> correctionAdditions = new ArrayList<>();

        for (var e : ref.get().search(win)) {
            var source = e.value();
            boolean isGhost = false;

            // Ghost and value correction logic for block sources
            if (source.law() == Attenuation.FAST_INV_SQ) {
                var bounds = source.bounds();
                // The block is taken from the lower corner, and the int cast truncates toward
                // zero. For example, -2.5 becomes -2, so mins are expected to be whole block
                // coordinates.
                BlockPos blockPos = new BlockPos((int)bounds.mins()[0], (int)bounds.mins()[1], (int)bounds.mins()[2]);

                if (level.m_46749_(blockPos)) {
                    float blockRadiation = RadiationRegistry.getBlockRadiation(ForgeRegistries.BLOCKS.getKey(level.m_8055_(blockPos).m_60734_()));
                    if (blockRadiation <= 0) {
                        ghostEntries.add(e);
                        isGhost = true;
                    } else {
                        // Check if the value needs to be corrected
                        float current = source.strength();
                        // NaN needs its own check because Math.abs(NaN - x) > 0.0001f is false and
                        // would let NaN through.
                        boolean invalid = Float.isNaN(current) || Float.isInfinite(current) || current < 0;
                        // The tolerance keeps float rounding from rewriting the entry on every
                        // query.
                        if (invalid || Math.abs(current - blockRadiation) > 0.0001f) {
                            var corrected = new RadiationSource(
                                    Math.max(0.0f, blockRadiation),
                                    source.law(),
                                    source.bounds()
                            );
                            correctionRemovals.add(e);
                            correctionAdditions.add(corrected);
                        }
                    }
                }
            }

            if (isGhost) continue;
            // A corrected source still adds its stale strength in this call; the new value applies
            // from the next query.
            float baseContribution = source.contribution(pos);

            // Check for blockage between the source and the target
            float exposureFactor;
            if (player != null) {
                // If a player is present, calculate exposure from the source to the player
                exposureFactor = RadiationRaycast.calculateExposure(source, player, level);
            } else {
                // If no player is present, calculate exposure to the block at the position
                BlockPos targetBlockPos = BlockPos.m_274446_(pos);
                exposureFactor = RadiationRaycast.calculateExposure(source, pos, targetBlockPos, level);
            }

            sum += (baseContribution * exposureFactor);
        }

        if (!ghostEntries.isEmpty()) {
            Radioactive.LOGGER.debug("Removing {} ghost radiation sources during flux calculation.", ghostEntries.size());
            removeEntries(ghostEntries);
        }

        // Replace stale or invalid sources with corrected ones
        if (!correctionRemovals.isEmpty()) {
            Radioactive.LOGGER.debug("Correcting {} radiation sources with stale/invalid values.", correctionRemovals.size());
            // Removal and re-add are separate swaps, so a concurrent reader may briefly see the
            // source missing.
            removeEntries(correctionRemovals);
            for (var rs : correctionAdditions) {
                add(rs);
            }
        }
        return sum;
    }

    /**
     * @return the safe-chunk registry associated with this index
     */
    public SafeChunkRegistry safe() {
        return safe;
    }

    /**
     * @return number of sources currently indexed
     */
    public int size() {
        return ref.get().size();
    }
}
