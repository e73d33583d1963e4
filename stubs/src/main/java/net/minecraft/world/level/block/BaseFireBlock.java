// Stand-in for Minecraft's BaseFireBlock: fire, and the fire state to place at a position.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseFireBlock extends Block {
    protected BaseFireBlock(Properties properties) { super(properties); }

    /**
     * Always plain fire here, even on soul soil.
     */
    public static BlockState m_49245_(BlockGetter level, BlockPos pos) { return Blocks.f_50083_.m_49966_(); }
}
