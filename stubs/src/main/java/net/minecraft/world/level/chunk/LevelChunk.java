// Stand-in for Minecraft's LevelChunk: a loaded 16x16 column of a Level, a view over the level's block map; holds capabilities.
package net.minecraft.world.level.chunk;

import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public class LevelChunk extends CapabilityProvider<LevelChunk> implements ChunkAccess {
    private final Level level;
    private final ChunkPos pos;
    private boolean unsaved;

    public LevelChunk(Level level, ChunkPos pos) { super(LevelChunk.class); this.level = level; this.pos = pos; }

    @Override public ChunkPos m_7697_() { return pos; }
    public ChunkPos getPos() { return pos; }
    @Override public BlockState m_8055_(BlockPos p) { return level.m_8055_(p); }
    @Override public BlockEntity m_7702_(BlockPos p) { return level.m_7702_(p); }
    @Override public int m_141928_() { return level.m_141928_(); }
    @Override public int m_141937_() { return level.m_141937_(); }

    /** Section at array index i (0 = lowest section). */
    public LevelChunkSection m_183278_(int i) { return new LevelChunkSection(level, pos, m_151560_() + i); }
    /**
     * Builds a new map on each call by scanning the level's block entities, whereas Minecraft
     * returns the chunk's own map.
     */
    public Map<BlockPos, BlockEntity> m_62954_() {
        return level.blockEntities().entrySet().stream().filter(e -> new ChunkPos(e.getKey()).equals(pos)).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }
}
