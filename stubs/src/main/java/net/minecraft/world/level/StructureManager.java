// Stand-in for Minecraft's StructureManager: looks up the structure starts placed in a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final ServerLevel level;

    public StructureManager(ServerLevel level) { this.level = level; }

    /** The start of that structure whose bounds hold pos, or the invalid start. */
    public StructureStart m_220494_(BlockPos pos, Structure structure) {
        for (StructureStart s : level.structureStarts()) if (s.m_226861_() == structure && s.m_73601_().m_71051_(pos)) return s;
        return StructureStart.f_73561_;
    }
    /** Same as m_220494_: a placed start here is one piece filling its bounds. */
    public StructureStart m_220524_(BlockPos pos, Structure structure) { return m_220494_(pos, structure); }
}
