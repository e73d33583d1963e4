// Stand-in for Minecraft's ChunkSource: hands out a level's chunks (every chunk counts as loaded).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public abstract class ChunkSource {
    protected final Level level;

    protected ChunkSource(Level level) { this.level = level; }

    public LevelChunk m_7131_(int x, int z) { return level.m_6325_(x, z); }
}
