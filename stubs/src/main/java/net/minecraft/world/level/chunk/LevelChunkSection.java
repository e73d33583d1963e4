// Stand-in for Minecraft's LevelChunkSection: a 16x16x16 cube of a chunk, read from the level's block map.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final Level level;
    private final int x0, y0, z0;

    LevelChunkSection(Level level, ChunkPos chunk, int sectionY) { this.level = level; this.x0 = chunk.m_45604_(); this.y0 = sectionY << 4; this.z0 = chunk.m_45605_(); }

    public BlockState m_62982_(int x, int y, int z) { return level.m_8055_(new BlockPos(x0 + x, y0 + y, z0 + z)); }
    public boolean m_188008_() {
        return level.blocks().keySet().stream().noneMatch(p -> p.getX() >= x0 && p.getX() < x0 + 16 && p.getY() >= y0 && p.getY() < y0 + 16 && p.getZ() >= z0 && p.getZ() < z0 + 16);
    }
}
