// Stand-in for Minecraft's ChunkGenerator: generates nothing; finds the structures placed in the level.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ChunkGenerator {
    /** The nearest placed start of any of the structures, within radius chunks of origin, as (its chunk's middle block, holder). */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos origin, int radius, boolean skipKnownStructures) {
        ChunkPos o = new ChunkPos(origin);
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestD = Double.MAX_VALUE;
        for (StructureStart start : level.structureStarts()) {
            if (o.m_45594_(start.m_163625_()) > radius) continue;
            for (Holder<Structure> h : structures) {
                if (h.m_203334_() != start.m_226861_()) continue;
                BlockPos p = start.m_163625_().m_151394_(start.m_73601_().m_162396_());
                double d = p.m_123331_(origin);
                if (d < bestD) { bestD = d; best = Pair.of(p, h); }
            }
        }
        return best;
    }
}
