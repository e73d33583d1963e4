/*
 * Removes stale radiation sources from a few randomly chosen chunks at a fixed tick interval. On
 * the END phase of each server level's tick, it gathers the chunk positions of the entities listed
 * by the level and shuffles them. It then checks up to two of those chunks. For each chunk's
 * radiation index, any FAST_INV_SQ source whose block no longer yields a positive radiation value
 * is removed in one batch.
 */
package com.bridatro.radioactive.common.radiation;

import com.evlato.rtree.Entry;
import com.evlato.rtree.geometry.Geometry;
import com.bridatro.radioactive.common.Radioactive;
import com.bridatro.radioactive.common.radiation.capabilities.RadiationCapabilities;
import com.bridatro.radioactive.common.radiation.spatial.Attenuation;
import com.bridatro.radioactive.common.radiation.spatial.RadiationIndex;
import com.bridatro.radioactive.common.radiation.spatial.RadiationSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StochasticRadiationValidator {
    /**
     * One shared generator is reused across ticks, so each shuffle continues the same random
     * sequence rather than reseeding.
     */
    private static final Random RANDOM = new Random();
    /**
     * This caps the chunks checked per cycle, which bounds the cost of each run no matter how many
     * chunks qualify.
     */
    private static final int CHUNKS_TO_VALIDATE_PER_CYCLE = 2;

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // It acts only at the END phase and only when m_5776_ reports false; the ServerLevel check
        // below is needed for the chunk and block lookups.
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) {
            return;
        }

        if (!(event.level instanceof ServerLevel level)) return;

        // Only run once every 100 ticks
        if (event.level.m_46467_() % 100 != 0) {
            return;
        }

        // Collecting into a set merges duplicates, so several entities standing in the same chunk
        // count that chunk once.
        Set<ChunkPos> playerChunkPositions = level.m_6907_().stream()
                .map(Entity::m_146902_)
                .collect(Collectors.toSet());

        if (playerChunkPositions.isEmpty()) {
            return;
        }

        List<ChunkPos> chunkList = new ArrayList<>(playerChunkPositions);
        // Shuffling and then taking the head of the list picks a random subset, so over many
        // cycles every listed chunk has a chance to be checked.
        Collections.shuffle(chunkList, RANDOM);

        // With five positions this checks 2 chunks; with one position it checks 1, so the loop
        // never runs past the list.
        int validationCount = Math.min(CHUNKS_TO_VALIDATE_PER_CYCLE, chunkList.size());
        for (int i = 0; i < validationCount; i++) {
            ChunkPos posToValidate = chunkList.get(i);
            LevelChunk chunk = level.m_6325_(posToValidate.f_45578_, posToValidate.f_45579_);
            validateChunk(chunk, level);
        }
    }

    private static void validateChunk(LevelChunk chunk, ServerLevel level) {
        chunk.getCapability(RadiationCapabilities.CHUNK_RADIATION).ifPresent(cap -> {
            RadiationIndex localIndex = cap.getIndex();
            // An empty index has nothing to validate, so the chunk is left untouched and not
            // flagged.
            if (localIndex.size() == 0) return;

            // Block sources whose block no longer emits radiation are stale
            List<Entry<RadiationSource, Geometry>> ghosts = new ArrayList<>();
            for (Entry<RadiationSource, Geometry> entry : localIndex.entries()) {
                RadiationSource source = entry.value();
                // Only FAST_INV_SQ sources are tied back to a block here; sources under any other
                // law are always kept.
                if (source.law() == Attenuation.FAST_INV_SQ) {
                    // The block position is the minimum corner of the source bounds, with each
                    // coordinate truncated by the int cast.
                    BlockPos pos = new BlockPos(
                            (int) source.bounds().mins()[0],
                            (int) source.bounds().mins()[1],
                            (int) source.bounds().mins()[2]
                    );
                    float currentRadiation = RadiationRegistry.getBlockRadiation(ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_()));

                    // A value of zero or below counts as stale, so a block with no registered
                    // radiation is treated the same as an explicit zero.
                    if (currentRadiation <= 0) {
                        ghosts.add(entry);
                    }
                }
            }

            // The log, the batch removal and the m_8092_(true) call all happen only when at least
            // one stale entry was found.
            if (!ghosts.isEmpty()) {
                Radioactive.LOGGER.debug("Validator removed {} ghost sources from player-occupied chunk {}.", ghosts.size(), chunk.m_7697_());
                localIndex.removeEntries(ghosts);
                chunk.m_8092_(true);
            }
        });
    }
}
