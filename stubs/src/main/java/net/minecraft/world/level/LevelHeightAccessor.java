// Stand-in for Minecraft's LevelHeightAccessor: the vertical extent of a world (y -64 to 319).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /**
     * Fixed for every dimension here.
     */
    default int m_141928_() { return 384; }
    default int m_141937_() { return -64; }
    default int m_151558_() { return m_141937_() + m_141928_(); }
    default int m_151560_() { return m_141937_() >> 4; }
    default int m_151561_() { return ((m_151558_() - 1) >> 4) + 1; }
    default int m_151559_() { return m_151561_() - m_151560_(); }
    default boolean m_151570_(net.minecraft.core.BlockPos pos) { return pos.getY() < m_141937_() || pos.getY() >= m_151558_(); }
}
