package com.bridatro.radioactive.common.radiation.spatial;

import com.bridatro.radioactive.common.radiation.RadiationRegistry;
import com.bridatro.radioactive.common.radiation.capabilities.RadiationCapabilities;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraftforge.event.level.ChunkDataEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Scans each chunk once when it is first loaded and injects
 * {@link RadiationSource}s for every block that has a non-zero value defined
 * via {@link RadiationRegistry}.
 *
 * <p>The scanned status is stored in the chunk data so that chunks are not
 * scanned again after reloading. The sources are added to the chunk's
 * {@link RadiationIndex} capability.</p>
 */
@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WorldGenScanner {

    /* ---------------------------------------------------------------------
       Internal helpers & persistence
       --------------------------------------------------------------------- */

    private static final String SCANNED_NBT_KEY = "RadioactiveScanned";

    /**
     * Positions of chunks that have already been scanned, per level, so a dimension or a world
     * opened later does not share them.
     */
    private static final Map<LevelAccessor, Set<ChunkPos>> SCANNED_CHUNKS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private WorldGenScanner() {} // util‑class

    private static Set<ChunkPos> scanned(LevelAccessor level) {
        return SCANNED_CHUNKS.computeIfAbsent(level, l -> ConcurrentHashMap.newKeySet());
    }

    /** Load – read data on chunk load and remember scanned status */
    @SubscribeEvent
    public static void onChunkDataLoad(ChunkDataEvent.Load e) {
        // Restores the flag so chunks already scanned in an earlier session are skipped on load.
        if (e.getData().m_128471_(SCANNED_NBT_KEY)) {
            scanned(e.getLevel()).add(e.getChunk().m_7697_());
        }
    }

    /** Save – write “I’ve been scanned” flag when the chunk is serialised */
    @SubscribeEvent
    public static void onChunkDataSave(ChunkDataEvent.Save e) {
        // The flag is written only for chunks in the set, so an unscanned chunk saves no flag.
        if (scanned(e.getLevel()).contains(e.getChunk().m_7697_())) {
            e.getData().m_128379_(SCANNED_NBT_KEY, true);
        }
    }

    /**
     * Scan every not‑air block in the newly loaded chunk.
     * Called only once per chunk because {@link WorldGenScanner#SCANNED_CHUNKS}
     * guards duplicates.
     */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load e) {
        // Client-side loads and cancelled events are ignored; only server levels are scanned.
        if (!(e.getLevel() instanceof ServerLevel sl) || e.isCanceled()) return;

        ChunkAccess chunk = e.getChunk();
        if (!(chunk instanceof LevelChunk)) return;
        // add returns false if the position is already in the level's set, so each chunk position
        // is scanned at most once per level while it stays in the set.
        if (!scanned(sl).add(chunk.m_7697_())) return;   // already handled

        scanChunkForBlocks(sl, chunk);
    }

    /* ---------------------------------------------------------------------
       Core scanner
       --------------------------------------------------------------------- */

    private static void scanChunkForBlocks(ServerLevel sl, ChunkAccess ch) {
        // Only full LevelChunks carry the capability; other ChunkAccess kinds are skipped.
        if (!(ch instanceof LevelChunk levelChunk)) return;

        // Fetch capability.

        levelChunk.getCapability(RadiationCapabilities.CHUNK_RADIATION).ifPresent(cap -> {
            RadiationIndex localIndex = cap.getIndex();
            boolean sourcesFound = false;

            // Iterates absolute section indices; subtracting the chunk's minimum section index
            // turns one into an array index.
            for (int sectionIdx = sl.m_151560_(); sectionIdx < sl.m_151561_(); sectionIdx++) {
                LevelChunkSection section = levelChunk.m_183278_(sectionIdx - levelChunk.m_151560_());
                // Sections that are absent or contain only air are skipped.
                if (section == null || section.m_188008_()) continue;

                // Section index × 16 gives the world Y of the section's bottom, e.g. section -4
                // starts at Y -64.
                int baseY = sectionIdx * 16;
                int baseX = levelChunk.m_7697_().m_45604_();
                int baseZ = levelChunk.m_7697_().m_45605_();

                for (int lx = 0; lx < 16; lx++)
                    for (int ly = 0; ly < 16; ly++)
                        for (int lz = 0; lz < 16; lz++) {
                            BlockState state = section.m_62982_(lx, ly, lz);
                            // Air blocks never emit, so they are skipped before the registry
                            // lookup.
                            if (state.m_60795_()) continue;

                            float rad = RadiationRegistry.getBlockRadiation(
                                    ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
                            // Only strictly positive values become sources; zero and negative
                            // values are ignored.
                            if (rad > 0) {
                                BlockPos wp = new BlockPos(baseX + lx, baseY + ly, baseZ + lz);
                                localIndex.add(RadiationSource.block(wp, rad));
                                sourcesFound = true;
                            }
                        }
            }
            // Trigger capability save
            if (sourcesFound) levelChunk.m_8092_(true);
        });
    }
}
