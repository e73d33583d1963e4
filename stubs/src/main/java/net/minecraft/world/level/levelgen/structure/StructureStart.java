// Stand-in for Minecraft's StructureStart: one placed structure, its chunk and its bounds.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

/**
 * Valid here means a box was given; the game checks for pieces instead.
 */
public class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(null, new ChunkPos(0, 0), null);
    public static final StructureStart INVALID_START = f_73561_;
    private final Structure structure;
    private final ChunkPos chunkPos;
    private final BoundingBox box;

    public StructureStart(Structure structure, ChunkPos chunkPos, BoundingBox box) { this.structure = structure; this.chunkPos = chunkPos; this.box = box; }

    public Structure m_226861_() { return structure; }
    public ChunkPos m_163625_() { return chunkPos; }
    public BoundingBox m_73601_() { return box; }
    public boolean m_73603_() { return box != null; }
}
