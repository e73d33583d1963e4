/*
 * Combines the configured radiation of each registered radioactive structure whose start, looked
 * up at the player's position, passes m_73603_. Each id from RadiationRegistry is resolved against
 * the level's Structure registry, and ids that do not resolve are skipped.
 * STACK_STRUCTURE_RADIATION chooses between summing all matches and keeping the strongest. A chunk
 * marked safe returns 0 before any lookup.
 */
package com.bridatro.radioactive.common.radiation.sources;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;
import com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistryAPI;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureRadiationProvider implements IRadiationSourceProvider {
    @Override
    public float getRadiation(Player player) {
        if (SafeChunkRegistryAPI.isSafe(player.m_9236_(), player.m_146902_())) {
            return 0.0f;
        }
        // The cast requires the player's level to be a ServerLevel; any other level type throws
        // ClassCastException.
        return calculateStructureRadiation((ServerLevel) player.m_9236_(), player.m_20183_());
    }

    private float calculateStructureRadiation(ServerLevel level, BlockPos pos) {
        StructureManager sm = level.m_215010_();
        Registry<Structure> reg = level.m_9598_().m_175515_(Registries.f_256944_);
        float structure = 0.0f;
        for (ResourceLocation structId : RadiationRegistry.getRadioactiveStructures().keySet()) {
            Structure struct = reg.m_7745_(structId);
            if (struct != null) {
                StructureStart start = sm.m_220494_(pos, struct);
                if (start.m_73603_()) {
                    float structRad = RadiationRegistry.getStructureRadiation(structId);
                    // Overlapping structures rated 3 and 5 give 8 when stacking and 5 otherwise.
                    // Because the maximum starts at 0, a negative rating can lower the result only
                    // when stacking.
                    if (RadioactiveCommonConfigs.STACK_STRUCTURE_RADIATION.get()) {
                        structure += structRad;
                    } else {
                        structure = Math.max(structure, structRad);
                    }
                }
            }
        }
        return structure;
    }
}
