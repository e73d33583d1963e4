/*
 * Keeps a level's radiation sources in a 3D R-tree held in an AtomicReference, installing the tree
 * returned by each add or delete. flux searches a cube around a point and checks each FAST_INV_SQ
 * source against the radiation registered for the block at its minimum corner. It drops sources
 * whose block has none, replaces sources whose strength has drifted, and sums the remaining
 * contributions scaled by an asynchronous raycast exposure. decayDynamic and findDynamicSource act
 * only on CONSTANT sources.
 */
package com.bridatro.radioactive.common.radiation.spatial;

import com.evlato.rtree.Entry;
import com.evlato.rtree.RTree;
import com.evlato.rtree.geometry.Geometry;
import com.evlato.rtree.geometry.Rectangle;
import com.bridatro.radioactive.common.Radioactive;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class GlobalRadiationIndex {
    private final AtomicReference<RTree<RadiationSource, Geometry>> ref =
            new AtomicReference<>(RTree.<RadiationSource, Geometry>dimensions(3).create());
    private final com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistry safe = new com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistry();

    public void add(RadiationSource src) {
        // updateAndGet may rerun the lambda if the tree was swapped concurrently, so the lambda
        // must only add to the tree it is given.
        ref.updateAndGet(t -> t.add(src, src.bounds()));
    }
    public void remove(RadiationSource src) {
        ref.updateAndGet(t -> t.delete(src, src.bounds()));
    }
    public void removeEntries(Iterable<Entry<RadiationSource, Geometry>> entries) {
        ref.updateAndGet(t -> t.delete(entries));
    }
    public Iterable<Entry<RadiationSource, Geometry>> entries() {
        return ref.get().entries();
    }

    public float flux(Vec3 pos, float radius, Player player, ServerLevel level) {
        // The window is a cube of side 2 × radius centred on pos: radius 8 at (0, 64, 0) spans
        // (-8, 56, -8) to (8, 72, 8).
        Rectangle window = Rectangle.create(
                pos.f_82479_ - radius, pos.f_82480_ - radius, pos.f_82481_ - radius,
                pos.f_82479_ + radius, pos.f_82480_ + radius, pos.f_82481_ + radius);
        float sum = 0f;
        List<CompletableFuture<Float>> pending = new ArrayList<>();
        // Removals and replacements are gathered in these lists and applied only after the search
        // loop ends.
        List<Entry<RadiationSource, Geometry>> ghostEntries = new ArrayList<>();
        List<Entry<RadiationSource, Geometry>> correctionRemovals = new ArrayList<>();
        List<RadiationSource> correctionAdditions = new ArrayList<>();

        for (Entry<RadiationSource, Geometry> e : ref.get().search(window)) {
            RadiationSource source = e.value();
            boolean isGhost = false;

            if (source.law() == Attenuation.FAST_INV_SQ) {
                Rectangle bounds = source.bounds();
                // The cast truncates toward zero, so a minimum corner at -0.5 maps to block 0
                // rather than -1.
                BlockPos blockPos = new BlockPos((int) bounds.mins()[0], (int) bounds.mins()[1], (int) bounds.mins()[2]);
                // If m_46749_ fails for this position, the source is neither removed nor
                // corrected, and it still contributes.
                if (level.m_46749_(blockPos)) {
                    float blockRadiation = RadiationRegistry.getBlockRadiation(ForgeRegistries.BLOCKS.getKey(level.m_8055_(blockPos).m_60734_()));

                    // A block with no positive registered radiation marks the source as a ghost:
                    // it adds nothing to this sum and is deleted after the loop.
                    if (blockRadiation <= 0) {
                        ghostEntries.add(e);
                        isGhost = true;
                    } else {
                        // A stored strength of 5.0 over a block registered at 4.0 is replaced by
                        // 4.0, but this call still uses the old 5.0 contribution.
                        if (Float.isNaN(source.strength()) || Float.isInfinite(source.strength()) || (source.strength() < 0) || (Math.abs(source.strength() - blockRadiation) > 0.0001f)){
                            RadiationSource corrected = new RadiationSource(Math.max(0f, blockRadiation), source.law(), source.bounds());
                            correctionRemovals.add(e);
                            correctionAdditions.add(corrected);
                        }
                    }
                }
            }

            if (isGhost) continue;

            // The future's value is source.contribution(pos) multiplied by the raycast exposure.
            final float baseContribution = source.contribution(pos);
            CompletableFuture<Float> task = RadiationRaycast.calculateExposureAsync(source, pos, BlockPos.m_274446_(pos), level)
                    .thenApply(exposure -> baseContribution * exposure);
            pending.add(task);
        }

        if (!ghostEntries.isEmpty()) {
            Radioactive.LOGGER.debug("Removing {} ghost radiation sources during flux calculation.", ghostEntries.size());
            removeEntries(ghostEntries);
        }
        if (!correctionRemovals.isEmpty()) {
            Radioactive.LOGGER.debug("Correcting {} radiation sources with stale/invalid values.", correctionRemovals.size());
            // The old entries are deleted before the corrected copies are added, as two separate
            // updates of the reference.
            removeEntries(correctionRemovals);
            for (RadiationSource rs : correctionAdditions) {
                add(rs);
            }
        }

        if (!pending.isEmpty()) {
            // Blocks until every raycast completes; a failed future makes join throw rather than
            // return a partial sum. With no sources in range the result is 0.
            CompletableFuture.allOf(pending.toArray(new CompletableFuture[0])).join();
            for (CompletableFuture<Float> f : pending) {
                sum += f.join();
            }
        }
        return sum;
    }

    public com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistry safe() { return safe; }

    public void decayDynamic(float factor) {
        RTree<RadiationSource, Geometry> old = ref.get();
        RTree<RadiationSource, Geometry> cur = old;
        for (Entry<RadiationSource, Geometry> e : old.entries()) {
            if (e.value().law() == Attenuation.CONSTANT && e.value().strength() > 0) {
                // A factor of 0.9 turns strength 10 into 9; sources at 0 or below are left
                // unchanged.
                RadiationSource decayed = new RadiationSource(e.value().strength() * factor, e.value().law(), e.value().bounds());
                cur = cur.delete(e.value(), e.geometry()).add(decayed, decayed.bounds());
            }
        }
        ref.set(cur);
    }

    public int size() {
        return ref.get().size();
    }

    public Optional<RadiationSource> findDynamicSource(ChunkPos pos) {
        // Covers y from 0 to 256 between the ChunkPos bounds m_45604_/m_45605_ and m_45608_ +
        // 1/m_45609_ + 1. The first CONSTANT source the tree yields is returned.
        Rectangle chunkBox = Rectangle.create(
                pos.m_45604_(), 0, pos.m_45605_(),
                pos.m_45608_() + 1, 256, pos.m_45609_() + 1
        );
        for (var entry : ref.get().search(chunkBox)) {
            RadiationSource src = entry.value();
            if (src.law() == Attenuation.CONSTANT) {
                return Optional.of(src);
            }
        }
        return Optional.empty();
    }
}
