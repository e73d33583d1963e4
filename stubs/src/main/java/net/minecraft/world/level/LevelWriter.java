// Stand-in for Minecraft's LevelWriter: block writes.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Abstract here, while Minecraft gives this a default body that forwards to its three-argument
 * overload.
 */
public interface LevelWriter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);
    boolean m_7471_(BlockPos pos, boolean isMoving);
    boolean m_46961_(BlockPos pos, boolean drop);
}
