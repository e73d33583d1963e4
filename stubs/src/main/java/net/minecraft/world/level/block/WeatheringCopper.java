// Stand-in for Minecraft's WeatheringCopper: copper blocks that age; the stand-in holds no copper blocks, so no chain is known.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.level.block.state.BlockState;

public interface WeatheringCopper {
    /** Each weathering block to its less weathered form. */
    Map<Block, Block> PREVIOUS = new HashMap<>();

    static Optional<BlockState> m_154899_(BlockState state) {
        // Drops properties; Minecraft keeps them.
        return Optional.ofNullable(PREVIOUS.get(state.m_60734_())).map(b -> b.m_49966_());
    }
    static BlockState m_154906_(BlockState state) {
        Block b = state.m_60734_();
        while (PREVIOUS.containsKey(b)) b = PREVIOUS.get(b);
        return b.m_49966_();
    }
}
