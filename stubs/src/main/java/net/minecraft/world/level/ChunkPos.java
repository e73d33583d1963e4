// Stand-in for Minecraft's ChunkPos: a 16x16 column's coordinates.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_, f_45579_;
    public final int x, z;

    public ChunkPos(int x, int z) { this.f_45578_ = this.x = x; this.f_45579_ = this.z = z; }
    public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }
    public ChunkPos(long l) { this((int) l, (int) (l >> 32)); }

    public static long m_45589_(int x, int z) { return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32; }
    public int m_45604_() { return x << 4; }
    public int m_45605_() { return z << 4; }
    public int m_45608_() { return (x << 4) + 15; }
    public int m_45609_() { return (z << 4) + 15; }
    /**
     * This uses offset 8 on both axes, while Minecraft's middle block sits at offset 7.
     */
    public BlockPos m_151394_(int y) { return new BlockPos(m_45604_() + 8, y, m_45605_() + 8); }
    public int m_45594_(ChunkPos o) { return Math.max(Math.abs(x - o.x), Math.abs(z - o.z)); }

    @Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }
    @Override public int hashCode() { return 31 * x + z; }
    @Override public String toString() { return "[" + x + ", " + z + "]"; }
}
