// Stand-in for Minecraft's BedBlock: outside the overworld it blows up; else using it posts Forge's PlayerSleepInBedEvent, then, with no answer from it, a bed in reach sets the respawn point and refuses sleep by day.
package net.minecraft.world.level.block;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

public class BedBlock extends Block {
    public BedBlock(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_ || !(player instanceof ServerPlayer sp)) return InteractionResult.CONSUME;
        // Only the overworld counts; real beds ask the dimension type.
        if (!level.m_46472_().equals(Level.f_46428_)) {
            // The blast itself is left out: the bed goes, with its sound, and nothing is set.
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            level.m_5594_(null, pos, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0F, 1.0F);
            return InteractionResult.SUCCESS;
        }
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(sp, Optional.of(pos));
        MinecraftForge.EVENT_BUS.post(event);
        Player.BedSleepingProblem problem = event.getResultStatus();
        if (problem == null && sp.m_20182_().m_82557_(net.minecraft.world.phys.Vec3.m_82512_(pos)) > 9.0) problem = Player.BedSleepingProblem.TOO_FAR_AWAY;
        // At night nothing sleeps here; only the spawn point is set.
        if (problem == null) {
            sp.m_9158_(level.m_46472_(), pos, sp.m_146908_(), false, true);
            if (level.m_46461_()) problem = Player.BedSleepingProblem.NOT_POSSIBLE_NOW;
        }
        if (problem != null) sp.m_5661_(Component.m_237115_("block.minecraft.bed." + problem.name().toLowerCase(java.util.Locale.ROOT)), true);
        return InteractionResult.SUCCESS;
    }
}
