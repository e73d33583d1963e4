// Stand-in for Minecraft's LightningRodBlock: powered for a few ticks when struck.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LightningRodBlock extends DirectionalBlock {
    public static final BooleanProperty f_153709_ = BlockStateProperties.f_61448_;

    public LightningRodBlock(Properties properties) {
        super(properties);
        // Unlike Minecraft's rod, the state has no waterlogged property.
        m_49959_(f_49792_.m_61090_().m_61124_(f_52588_, Direction.UP).m_61124_(f_153709_, false));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52588_, f_153709_); }

    public void m_153760_(BlockState state, Level level, BlockPos pos) {
        level.m_7731_(pos, state.m_61124_(f_153709_, true), 3);
        level.m_46672_(pos, this);
        level.m_186460_(pos, this, 8);
    }

    @Override public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.m_7731_(pos, state.m_61124_(f_153709_, false), 3);
        level.m_46672_(pos, this);
    }

    @Override public boolean m_7899_(BlockState state) { return true; }
    /**
     * Minecraft's rod also gives a direct signal of 15 toward its facing while powered, which this
     * stub lacks.
     */
    @Override public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction side) { return state.m_61143_(f_153709_) ? 15 : 0; }
}
