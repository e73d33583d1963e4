// Stand-in for Minecraft's ServerChunkCache: the server level's chunks and its (empty) generator.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    private final ChunkGenerator generator = new ChunkGenerator();

    public ServerChunkCache(ServerLevel level) { super(level); }

    public ChunkGenerator m_8481_() { return generator; }
}
