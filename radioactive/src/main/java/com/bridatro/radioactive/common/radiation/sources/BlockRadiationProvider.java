/*
 * Adds up block radiation reaching a player from two kinds of spatial index: a world-wide one from
 * GlobalRadiationIndexAPI, and one per chunk stored in the CHUNK_RADIATION capability. Each index
 * is asked for the flux at m_20182_() within the configured environmental scan radius. The size of
 * the chunk square scanned comes from the player scan radius in chunks. A player in a safe chunk
 * gets zero.
 */
package com.bridatro.radioactive.common.radiation.sources;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.radiation.capabilities.RadiationCapabilities;
import com.bridatro.radioactive.common.radiation.spatial.ChunkRadiation;
import com.bridatro.radioactive.common.radiation.spatial.GlobalRadiationIndexAPI;
import com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistryAPI;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.UnaryOperator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class BlockRadiationProvider implements IRadiationSourceProvider {
    @Override
    public float getRadiation(Player player) {
        if (SafeChunkRegistryAPI.isSafe(player.m_9236_(), player.m_146902_()))
            return 0F;
        // Must be called on the server side. Any level that is not a ServerLevel makes this cast
        // throw ClassCastException.
        ServerLevel level = (ServerLevel) player.m_9236_();
        float blockRadius = RadioactiveCommonConfigs.ENVIRONMENTAL_SCAN_RADIUS.get().floatValue();
        int chunkRadius = RadioactiveCommonConfigs.PLAYER_SCAN_RADIUS_CHUNKS.get();

        float globalRad = GlobalRadiationIndexAPI.of(level).flux(player.m_20182_(), blockRadius, player, level);
        // A boxed accumulator lets the capability lambda add to the total, because a lambda cannot
        // assign to a local float.
        AtomicReference<Float> localBlockRad = new AtomicReference<>(0F);

        ChunkPos playerChunkPos = player.m_146902_();
        // Covers a (2r+1) by (2r+1) square of chunks centred on the player's chunk. With a radius
        // of 2 that is 25 chunks.
        for (int cz = -chunkRadius; cz <= chunkRadius; cz++)
        for (int cx = -chunkRadius; cx <= chunkRadius; cx++) {
            ChunkPos pos = new ChunkPos(playerChunkPos.f_45578_ + cx, playerChunkPos.f_45579_ + cz);
            // Chunks for which m_7131_ returns null are skipped and add nothing. So are chunks
            // without the capability.
            LevelChunk chunk = level.m_7726_().m_7131_(pos.f_45578_, pos.f_45579_);
            if (chunk != null) {
                chunk.getCapability(RadiationCapabilities.CHUNK_RADIATION).ifPresent((ChunkRadiation capability) ->
                        localBlockRad.updateAndGet((UnaryOperator<Float>) v -> v + capability.getIndex().flux(player.m_20182_(), blockRadius, player, level)));
            }
        }

        return globalRad + localBlockRad.get();
    }
}
