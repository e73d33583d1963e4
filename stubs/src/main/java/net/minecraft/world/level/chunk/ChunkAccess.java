// Stand-in for Minecraft's ChunkAccess: any chunk, full or being generated.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;

public interface ChunkAccess extends BlockGetter {
    ChunkPos m_7697_();
}
