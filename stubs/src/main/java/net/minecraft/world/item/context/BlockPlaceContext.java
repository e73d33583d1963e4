// Stand-in for Minecraft's BlockPlaceContext: where a block item would place its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean f_43628_ = true;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        this(player.m_9236_(), player, hand, stack, hitResult);
    }
    public BlockPlaceContext(UseOnContext context) {
        this(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
    }
    protected BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        super(level, player, hand, stack, hitResult);
        this.relativePos = hitResult.m_82425_().m_121945_(hitResult.m_82434_());
        this.f_43628_ = level.m_8055_(hitResult.m_82425_()).m_60629_(this);
    }
    @Override public BlockPos m_8083_() { return f_43628_ ? super.m_8083_() : relativePos; }
    public boolean m_7059_() { return f_43628_ || m_43725_().m_8055_(m_8083_()).m_60629_(this); }
    /**
     * Takes the first of m_6232_, so a click on an unreplaceable block gives the clicked face's
     * opposite; Minecraft's version gives the player's nearest look direction in every case.
     */
    public Direction m_7820_() { return m_6232_()[0]; }
    public Direction[] m_6232_() {
        Direction[] dirs = m_43723_() == null ? Direction.values() : Direction.m_122382_(m_43723_());
        if (f_43628_) return dirs;
        Direction face = m_43719_();
        java.util.List<Direction> list = new java.util.ArrayList<>(java.util.List.of(dirs));
        list.remove(face.m_122424_());
        list.add(0, face.m_122424_());
        return list.toArray(new Direction[0]);
    }
}
