/*
 * Defines a console block that faces one horizontal way and carries three on/off flags, with its
 * drawing and per-tick logic handed to a ConsoleBE block entity. When f_46443_ is false, a
 * right-click opens that block entity's menu through NetworkHooks, and the ticker returned on that
 * same side calls serverTick. Light output comes from RUNNING and POWERED. FACING is set at
 * placement and kept in line under rotation and mirroring.
 */
package com.bridatro.biohazardchanges.common.blocks;

import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * ConsoleBlock: BlockEntity-based console block.
 *
 * - Renders through its block entity (ENTITYBLOCK_ANIMATED).
 * - Provides a server-side BlockEntityTicker so serverTick runs consistently.
 */
public class ConsoleBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
    public static final BooleanProperty LINKED  = BooleanProperty.m_61465_("linked");
    /**
     * These four properties must match the set registered in m_7926_ and the defaults given in the
     * constructor, or the state built there will not hold them.
     */
    public static final BooleanProperty RUNNING = BooleanProperty.m_61465_("running");

    public ConsoleBlock(Properties props) {
        super(props);
        // The default state faces NORTH with all three flags false, so a fresh block gives no
        // light.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWERED, false)
                .m_61124_(LINKED, false)
                .m_61124_(RUNNING, false));
    }

    // ---------- Rendering & interaction ----------
    @Override
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED makes the block entity's renderer draw this block instead of the
        // plain block model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The menu opens only when f_46443_ is false, which is also the side the ServerPlayer cast
        // relies on.
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            // If the block entity is missing or is not a MenuProvider, nothing opens, but the same
            // result is still returned.
            if (be instanceof MenuProvider mp) NetworkHooks.openScreen((ServerPlayer) player, mp, pos);
        }
        // Passing f_46443_ lets both sides return their result from this single call.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    // ---------- BlockEntity wiring ----------
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ConsoleBE(pos, state);
    }

    /**
     * Server-side ticker so ConsoleBE.serverTick runs for the block entity.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker exists while f_46443_ is true, so serverTick never runs on that side; the
        // instanceof check skips any block entity that is not a ConsoleBE.
        return level.f_46443_ ? null : (BlockEntityTicker<T>) (l, p, s, be) -> {
            if (be instanceof ConsoleBE cb) cb.serverTick();
        };
    }

    // ---------- Blockstate ----------

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED, LINKED, RUNNING);
    }

    @Override
    public int getLightEmission(BlockState s, BlockGetter l, BlockPos p) {
        // RUNNING takes priority over POWERED: RUNNING true gives 10 even if POWERED is false,
        // POWERED alone gives 6, and neither gives 0.
        return s.m_61143_(RUNNING) ? 10 : (s.m_61143_(POWERED) ? 6 : 0);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // FACING is the opposite (m_122424_) of the context's m_8125_ direction, while the other
        // properties keep the defaults from m_49966_.
        Direction facing = ctx.m_8125_().m_122424_();
        return this.m_49966_().m_61124_(FACING, facing);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mir) {
        // The mirror is turned into a rotation of the current FACING, so only FACING changes.
        return m_6843_(state, mir.m_54846_(state.m_61143_(FACING)));
    }
}
